package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft 26.2's particle manager: it keeps the particles it was asked to create. */
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = new Particle(options);
        particles.add(particle);
        return particle;
    }

    /** Crit and enchanted-hit bursts are emitted from the entity that was hit. */
    public void createTrackingEmitter(Entity entity, ParticleOptions options) {
        createParticle(options, entity.getX(), entity.getY(), entity.getZ(), 0, 0, 0);
    }
}
