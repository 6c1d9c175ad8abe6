package net.minecraft.core.particles;

/** Stand-in for Minecraft 26.2's particle type that needs no options beyond itself. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
