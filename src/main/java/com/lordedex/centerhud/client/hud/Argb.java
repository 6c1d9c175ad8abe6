package com.lordedex.centerhud.client.hud;

/**
 * Helpers for encoded ARGB colours (0xAARRGGBB).
 */
public final class Argb {
    private Argb() {}

    public static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * The colour of a fill at position {@code t} (0..1): fill mode 1 is the gradient from colorA
     * to colorB, any other mode is solid colorA.
     */
    public static int resolve(int fillMode, int colorA, int colorB, float t) {
        return fillMode == 1 ? lerp(colorA, colorB, t) : colorA;
    }

    /** Blends each channel, alpha included, from {@code a} at t=0 to {@code b} at t=1. */
    public static int lerp(int a, int b, float t) {
        t = clamp01(t);
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }

    /** The same colour with its alpha replaced by {@code alpha} (0..255). */
    public static int withAlpha(int argb, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0x00FFFFFF);
    }
}
