/*
 * Keeps two five-slot ring buffers of horizontal and vertical speed, filled by tick from
 * consecutive player positions and read back as plain averages of the filled samples. tick, reset
 * and the readers share cursor, filled and lastPos; a missing player or level, or a jump past the
 * snap threshold, clears the samples. format, convert and unitLabel turn blocks per second into a
 * labelled b/s, km/h or mph string.
 */
package com.lordedex.centerhud.client.hud;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks the player's recent movement speed from position deltas, smoothed over a short sample window.
 *
 * Output is in blocks/second. Vertical and horizontal components are tracked independently.
 */
public final class SpeedTracker {
    private SpeedTracker() {}

    private static final int WINDOW = 5;
    /**
     * Compared against per-second values, so a single-call move of more than 20 blocks on either
     * axis counts as a snap.
     */
    private static final double TELEPORT_BPS = 400.0; // ignore teleport-style position snaps

    private static final double[] HORIZONTAL = new double[WINDOW];
    private static final double[] VERTICAL = new double[WINDOW];
    private static int cursor = 0;
    private static int filled = 0;
    private static Vec3 lastPos = null;

    public static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null) {
            reset();
            return;
        }

        Vec3 pos = p.position();
        // The first call after a reset only records the position, since there is nothing to diff
        // against.
        if (lastPos == null) {
            lastPos = pos;
            return;
        }

        double dx = pos.x - lastPos.x;
        double dy = pos.y - lastPos.y;
        double dz = pos.z - lastPos.z;
        lastPos = pos;

        // Deltas are multiplied by 20, treating consecutive calls as 20-per-second game ticks.
        double horizontal = Math.sqrt(dx * dx + dz * dz) * 20.0;
        if (horizontal > TELEPORT_BPS || Math.abs(dy) * 20.0 > TELEPORT_BPS) {
            reset();
            // Keeping the new position means the next call measures from here instead of seeding
            // again.
            lastPos = pos;
            return;
        }

        HORIZONTAL[cursor] = horizontal;
        VERTICAL[cursor] = dy * 20.0;

        // cursor wraps, so after five samples each new one overwrites the oldest.
        cursor = (cursor + 1) % WINDOW;
        if (filled < WINDOW) filled++;
    }

    public static void reset() {
        filled = 0;
        cursor = 0;
        lastPos = null;
    }

    public static double horizontal() {
        return average(HORIZONTAL);
    }

    public static double vertical() {
        return average(VERTICAL);
    }

    public static double total() {
        double h = horizontal();
        double v = vertical();
        // Combines the two averaged components: averages of 4 and 3 give 5.
        return Math.sqrt(h * h + v * v);
    }

    public static String format(double blocksPerSecond, int unit, boolean signed) {
        double value = convert(blocksPerSecond, unit);
        String unitLabel = unitLabel(unit);
        String pattern = signed ? "%+.1f %s" : "%.1f %s";
        return String.format(Locale.ROOT, pattern, value, unitLabel);
    }

    public static double convert(double blocksPerSecond, int unit) {
        return switch (unit) {
            // Blocks count as metres: 10 b/s is 36 km/h or about 22.4 mph.
            case 1 -> blocksPerSecond * 3.6;       // km/h
            case 2 -> blocksPerSecond * 2.23694;   // mph
            default -> blocksPerSecond;             // b/s
        };
    }

    public static String unitLabel(int unit) {
        return switch (unit) {
            case 1 -> "km/h";
            case 2 -> "mph";
            default -> "b/s";
        };
    }

    /**
     * Averages the first filled entries; after a reset cursor restarts at 0, so these are exactly
     * the fresh samples and stale array values are ignored.
     */
    private static double average(double[] xs) {
        if (filled == 0) return 0;
        double sum = 0;
        for (int i = 0; i < filled; i++) sum += xs[i];
        return sum / filled;
    }
}
