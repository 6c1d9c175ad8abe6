package com.lordedex.centerhud.util;

import net.minecraft.world.level.Level;

/**
 * Holds Minecraft API calls that may differ between game versions.
 */
public final class VersionCompat {
    public static final String MINECRAFT_VERSION = "26.2";

    private VersionCompat() {}

    /** True when running on an unobfuscated Minecraft build. */
    public static boolean isUnobfuscated() {
        return true;
    }

    /**
     * Current dimension id (e.g. "minecraft:overworld"), used to match waypoints to the
     * player's dimension.
     */
    public static String dimensionId(Level level) {
        // Waypoint dimensions are compared to this by exact string equality, so stored ids must
        // use the same namespace:path form.
        return level.dimension().identifier().toString();
    }
}
