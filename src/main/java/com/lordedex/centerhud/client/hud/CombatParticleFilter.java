package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;

/** Particle interception for the SCT path. {@link #shouldSuppress} stops the
 *  vanilla damage indicator particle from spawning, and {@link #observe}
 *  feeds crit particles into {@link CritHitTracker} so a landed crit can be
 *  told apart from a normal hit when its damage lands on an entity. */
public final class CombatParticleFilter {
    private CombatParticleFilter() {}

    public static boolean shouldSuppress(ParticleOptions options) {
        ModConfig cfg = ModConfig.INSTANCE;
        // All three toggles must be on. Only the damage indicator type is stopped.
        return cfg.masterEnabled && cfg.sctEnabled && cfg.sctSuppressVanillaParticles
                && options.getType() == ParticleTypes.DAMAGE_INDICATOR;
    }

    /** Observes a particle delivered at a position. */
    public static void observe(ParticleOptions options, double x, double y, double z) {
        // Only CRIT and ENCHANTED_HIT particles reach the tracker.
        if (isCritParticle(options.getType())) {
            CritHitTracker.observeParticle(x, y, z);
        }
    }

    /** Observes a particle attached to an entity. */
    public static void observe(Entity entity, ParticleOptions options) {
        if (isCritParticle(options.getType())) {
            CritHitTracker.observeEntity(entity);
        }
    }

    private static boolean isCritParticle(ParticleType<?> type) {
        return type == ParticleTypes.CRIT || type == ParticleTypes.ENCHANTED_HIT;
    }
}
