package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/** Stand-in for Minecraft 26.2's live particle: nothing is drawn here. */
public class Particle {
    public final ParticleOptions options;

    public Particle(ParticleOptions options) {
        this.options = options;
    }
}
