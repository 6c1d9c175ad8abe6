package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 26.2's living entity: health, absorption, armor, effects and equipment. */
public class LivingEntity extends Entity {
    private float maxHealth = 20f;
    private float health = 20f;
    private float absorption;
    private int armorValue;
    private boolean fallFlying;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type) {
        super(type);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0f, Math.min(maxHealth, health)); }
    public float getMaxHealth() { return maxHealth; }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        setHealth(health);
    }

    public float getAbsorptionAmount() { return absorption; }
    /**
     * Only floors at zero, while Minecraft also caps absorption at the max-absorption attribute.
     */
    public void setAbsorptionAmount(float absorption) { this.absorption = Math.max(0f, absorption); }
    public int getArmorValue() { return armorValue; }
    public void setArmorValue(int armorValue) { this.armorValue = armorValue; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any instance of the same effect outright, while Minecraft merges it with the
        // current one and may refuse effects the entity cannot take.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
}
