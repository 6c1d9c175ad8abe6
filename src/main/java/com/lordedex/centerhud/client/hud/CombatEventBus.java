package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Detects client-side combat events each tick by diffing state:
 *  - outgoing damage from tracked living entities within 24 blocks,
 *  - incoming damage from the change in the player's effective health,
 *  - heals the same way,
 *  - XP gains from totalExperience,
 *  - potion effect additions/removals.
 *
 * Incoming numbers are derived from the real drop. Outgoing numbers are the
 * victim's lost health as seen by the client.
 *
 * All events are gated by the SCT toggle and their per-category settings.
 */
public final class CombatEventBus {
    /**
     * A value of -1 means there is no baseline yet, so the first tick only records state.
     */
    private static float lastHealth = -1f;
    private static float lastAbsorption = -1f;
    private static int lastXpTotal = -1;
    private static final Map<UUID, Float> lastEntityHealth = new HashMap<>();
    private static final Map<String, String> lastEffects = new HashMap<>(); // descriptionId|amp -> name

    private CombatEventBus() {}

    public static void tick(Minecraft mc) {
        LocalPlayer me = mc.player;
        // Health and XP baselines reset while there is no player or SCT is off. This stops the
        // whole change since then from showing as a single hit, heal or XP gain.
        if (me == null || mc.level == null || !ModConfig.INSTANCE.sctEnabled) {
            lastHealth = -1f;
            lastAbsorption = -1f;
            lastXpTotal = -1;
            return;
        }
        ModConfig cfg = ModConfig.INSTANCE;

        // ---- incoming: deltas since the previous tick ----
        float health = me.getHealth();
        float absorption = me.getAbsorptionAmount();
        if (lastHealth >= 0 && lastAbsorption >= 0) {
            // Damage adds losses from health and absorption. For example, health 20→16 plus
            // absorption 4→0 gives 8.
            float dHealthLost = Math.max(0f, lastHealth - health);
            float dAbsorbLost = Math.max(0f, lastAbsorption - absorption);
            float damage = dHealthLost + dAbsorbLost;
            // Health gain and absorption loss are measured separately, so a heal and damage can
            // both show in one tick.
            float healGain = Math.max(0f, health - lastHealth);
            float absorbGain = Math.max(0f, absorption - lastAbsorption);

            // The 0.01 threshold ignores float noise in the health values.
            if (damage > 0.01f && cfg.sctDamageTaken) {
                // markHurt also marks combat.
                CombatState.markHurt();
                ScrollingCombatText.push(ScrollingCombatText.Area.INCOMING,
                        SctFormat.signedAmount(SctFormat.Kind.DAMAGE_TAKEN, -damage),
                        cfg.sctColorDamageTaken, "in_dmg", damage, SctFormat.Kind.DAMAGE_TAKEN);
            }
            if (healGain > 0.01f && cfg.sctHeal) {
                ScrollingCombatText.push(ScrollingCombatText.Area.INCOMING,
                        SctFormat.signedAmount(SctFormat.Kind.HEAL, healGain),
                        cfg.sctColorHeal, "in_heal", healGain, SctFormat.Kind.HEAL);
            }
            if (absorbGain > 0.01f && cfg.sctHeal) {
                ScrollingCombatText.push(ScrollingCombatText.Area.INCOMING,
                        SctFormat.signedAmount(SctFormat.Kind.ABSORB, absorbGain),
                        cfg.sctColorAbsorb, "in_abs", absorbGain, SctFormat.Kind.ABSORB);
            }
        }
        lastHealth = health;
        lastAbsorption = absorption;

        // ---- XP ----
        int xp = me.totalExperience;
        // Only rises are shown. A drop just becomes the new baseline.
        if (lastXpTotal >= 0 && xp > lastXpTotal && cfg.sctXp) {
            int gained = xp - lastXpTotal;
            ScrollingCombatText.push(ScrollingCombatText.Area.NOTIFY,
                    SctFormat.xpAmount(gained), cfg.sctColorXp, "xp", gained, SctFormat.Kind.XP);
        }
        lastXpTotal = xp;

        // ---- effects ----
        if (cfg.sctEffects) {
            Map<String, String> current = new HashMap<>();
            for (MobEffectInstance mei : me.getActiveEffects()) {
                // The key includes the amplifier, so a level change shows as the old entry removed
                // and the new one added.
                String key = mei.getEffect().value().getDescriptionId() + "|" + mei.getAmplifier();
                String name = mei.getEffect().value().getDisplayName().getString();
                current.put(key, name);
                if (!lastEffects.containsKey(key)) {
                    ScrollingCombatText.push(ScrollingCombatText.Area.NOTIFY,
                            SctFormat.effect(name, true), cfg.sctColorEffect, "fx_add_" + key, 0f, SctFormat.Kind.EFFECT);
                }
            }
            for (Map.Entry<String, String> old : lastEffects.entrySet()) {
                if (!current.containsKey(old.getKey())) {
                    ScrollingCombatText.push(ScrollingCombatText.Area.NOTIFY,
                            SctFormat.effect(old.getValue(), false), cfg.sctColorEffect, "fx_rem_" + old.getKey(), 0f, SctFormat.Kind.EFFECT);
                }
            }
            // The snapshot is replaced each tick. It is not updated while effects are turned off.
            lastEffects.clear();
            lastEffects.putAll(current);
        }

        // ---- outgoing: diff tracked entity health ----
        if (cfg.sctDamageDealt) {
            // Only living entities within 24 blocks of the player's box are diffed.
            AABB box = me.getBoundingBox().inflate(24.0);
            Set<UUID> seen = new HashSet<>();
            for (Entity e : mc.level.getEntities(me, box, ent -> ent instanceof LivingEntity && ent != me)) {
                LivingEntity living = (LivingEntity) e;
                UUID id = living.getUUID();
                seen.add(id);
                float hp = living.getHealth();
                Float prev = lastEntityHealth.get(id);
                // An entity seen for the first time only records its health. Rises are ignored but
                // still stored below.
                if (prev != null && hp < prev - 0.01f) {
                    float dealt = prev - hp;
                    CombatState.markCombat();
                    // Crit: a crit particle was observed for this entity
                    // within the last half second or so. When merge is on,
                    // successive crits on the same entity share a key so they
                    // combine; otherwise each crit gets its own key.
                    boolean crit = cfg.sctCritEnabled && CritHitTracker.wasCrit(id);
                    if (crit) {
                        // The nanoTime suffix gives each unmerged crit its own key.
                        String key = cfg.sctCritMerge ? "out_crit_" + id : "out_crit_" + id + "_" + System.nanoTime();
                        ScrollingCombatText.push(ScrollingCombatText.Area.OUTGOING,
                                SctFormat.critAmount(dealt), cfg.sctColorCrit, key, dealt, SctFormat.Kind.CRIT, true);
                    } else {
                        ScrollingCombatText.push(ScrollingCombatText.Area.OUTGOING,
                                SctFormat.plainAmount(SctFormat.Kind.DAMAGE_DEALT, dealt),
                                cfg.sctColorDamageDealt, "out_" + id, dealt, SctFormat.Kind.DAMAGE_DEALT, false);
                    }
                }
                // Health is stored every tick, so the next diff compares against the latest value.
                lastEntityHealth.put(id, hp);
            }
            // forget entities that left range so re-approaches don't diff wrong
            Iterator<UUID> it = lastEntityHealth.keySet().iterator();
            while (it.hasNext()) if (!seen.contains(it.next())) it.remove();
        }
    }
}
