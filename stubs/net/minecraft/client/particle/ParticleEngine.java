package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft 26.2's particle manager: only the two methods the particle hook targets. */
public class ParticleEngine {
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        return new Particle(options);
    }

    /** Crit and enchanted-hit bursts are emitted from the entity that was hit. */
    public void createTrackingEmitter(Entity entity, ParticleOptions options) {
        createParticle(options, entity.getX(), entity.getY(), entity.getZ(), 0, 0, 0);
    }
}
