package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

/**
 * Keeps draggable elements, individual and whole-hud, fully on screen no
 * matter the gui scale, custom scale, or aspect ratio. Clamps are defined in
 * unscaled draw space, inverting the global-scale transform so the visual
 * boundary holds too.
 */
public final class HudBounds {
    /** Minimum drawn gap to every screen edge, in unscaled pixels. */
    public static final int MARGIN = 4;
    /** Reserve above the bottom edge for the vanilla hotbar strip, so draggable
     *  elements can't drop on top of it and hide behind that gui. */
    public static final int HOTBAR_RESERVE = 42;

    private HudBounds() {}

    /** Clamped x for a draggable whose left edge would be at {@code x} with a {@code
     *  contentWidth}-wide bounding box. */
    public static int clampX(int x, int contentWidth, int sw, ModConfig c) {
        // Scale is floored at 0.5, matching the floor in clampY.
        float s = Math.max(0.5f, c.globalScale);
        float cx = sw / 2f + c.globalOffsetX;
        // The global transform scales by s around cx. This inverts it: for example, sw=400, s=2
        // and no offset give min 102 and max 298 minus the width.
        float min = cx + (MARGIN - cx) / s;
        float max = cx + (sw - MARGIN - cx) / s - Math.max(0, contentWidth);
        // Content too wide for the bounds is centered between them instead of clamped.
        if (max < min) return Math.round((min + max) / 2f);
        return Math.round(Math.max(min, Math.min(max, x)));
    }

    /** Clamped y. {@link #HOTBAR_RESERVE} keeps it clear of the hotbar strip. */
    public static int clampY(int y, int contentHeight, int sh, ModConfig c) {
        float s = Math.max(0.5f, c.globalScale);
        float cy = sh / 2f + c.globalOffsetY;
        float min = cy + (MARGIN - cy) / s;
        // The bottom limit uses HOTBAR_RESERVE instead of MARGIN.
        float max = cy + (sh - HOTBAR_RESERVE - cy) / s - Math.max(0, contentHeight);
        if (max < min) return Math.round((min + max) / 2f);
        return Math.round(Math.max(min, Math.min(max, y)));
    }

    /** Same clamp from a center-x and half-width (the widget tracks its own center). */
    public static int clampCenterX(int cx, int halfWidth, int sw, ModConfig c) {
        // Converts to a left edge and full width, clamps, then converts back to a center.
        return clampX(cx - halfWidth, halfWidth * 2, sw, c) + halfWidth;
    }

    /** See {@link #clampCenterX}. */
    public static int clampCenterY(int cy, int halfHeight, int sh, ModConfig c) {
        return clampY(cy - halfHeight, halfHeight * 2, sh, c) + halfHeight;
    }
}
