package net.minecraft.client;

/** Stand-in for Minecraft 26.2's frame timing: the partial tick of the frame being drawn. */
public interface DeltaTracker {
    DeltaTracker ONE = partial -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
