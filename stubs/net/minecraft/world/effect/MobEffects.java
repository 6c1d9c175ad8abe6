package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft 26.2's registered status effects, a few of them. */
public final class MobEffects {
    /**
     * Three effects only, held directly, not through the registry.
     */
    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect("effect.minecraft.speed", "Speed", true));
    public static final Holder<MobEffect> REGENERATION =
            Holder.direct(new MobEffect("effect.minecraft.regeneration", "Regeneration", true));
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("effect.minecraft.poison", "Poison", false));

    private MobEffects() {}
}
