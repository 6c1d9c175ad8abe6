package net.minecraft.world.phys;

/** Stand-in for Minecraft 26.2's crosshair target. */
public abstract class HitResult {
    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
