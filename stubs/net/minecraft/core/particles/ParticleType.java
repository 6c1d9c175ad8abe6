package net.minecraft.core.particles;

/** Stand-in for Minecraft 26.2's particle type. */
public class ParticleType<T extends ParticleOptions> {}
