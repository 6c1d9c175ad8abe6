package net.minecraft.core.particles;

/** Stand-in for Minecraft 26.2's registered particle types, the combat ones. */
public final class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType();
    public static final SimpleParticleType ENCHANTED_HIT = new SimpleParticleType();
    public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType();

    private ParticleTypes() {}
}
