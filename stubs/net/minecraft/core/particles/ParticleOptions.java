package net.minecraft.core.particles;

/** Stand-in for Minecraft 26.2's particle spawn options. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
