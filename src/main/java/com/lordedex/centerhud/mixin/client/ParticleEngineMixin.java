package com.lordedex.centerhud.mixin.client;

import com.lordedex.centerhud.client.hud.CombatParticleFilter;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The particle hook: every particle the client spawns passes through {@link CombatParticleFilter},
 * which cancels the vanilla damage indicator and feeds crit particles to the crit tracker.
 */
@Mixin(ParticleEngine.class)
public abstract class ParticleEngineMixin {
    @Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
    private void centerHUD$onCreateParticle(ParticleOptions options, double x, double y, double z,
                                            double xSpeed, double ySpeed, double zSpeed,
                                            CallbackInfoReturnable<Particle> cir) {
        if (CombatParticleFilter.shouldSuppress(options)) {
            cir.setReturnValue(null);
            return;
        }
        CombatParticleFilter.observe(options, x, y, z);
    }

    /** Crits show as an emitter on the entity hit, which tags that entity directly. */
    @Inject(method = "createTrackingEmitter(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/particles/ParticleOptions;)V",
            at = @At("HEAD"))
    private void centerHUD$onCreateTrackingEmitter(Entity entity, ParticleOptions options, CallbackInfo ci) {
        CombatParticleFilter.observe(entity, options);
    }
}
