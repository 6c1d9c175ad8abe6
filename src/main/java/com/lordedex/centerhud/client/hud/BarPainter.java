package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

/**
 * Paints the vertical resource/XP column. Handles the two visual styles:
 *  <ul>
 *      <li>style 0 - a straight rectangle cell</li>
 *      <li>any other style - a sine bulge that pushes toward the side given
 *          by {@code side}</li>
 *  </ul>
 * plus solid / two-color gradient fills, a fraction overlay and an optional
 * accent segment rising from the column base.
 *
 * Every color here is an encoded ARGB.
 */
public final class BarPainter {
    private BarPainter() {}

    /**
     * @param canvas          draw surface.
     * @param baseX           left x of the bar column before curvature.
     * @param top             top y of the bar column (full height drawn from here).
     * @param fraction        main fill fraction 0..1.
     * @param side            -1 to bulge toward the left edge, +1 toward the right.
     * @param fillMode        fill mode passed to {@link Argb#resolve}.
     * @param colorA          solid / gradient start color (ARGB).
     * @param colorB          gradient end color (ARGB).
     * @param overlayFracArgb optional second fill drawn over the bar color,
     *                        encoded ARGB, or null.
     * @param overlayAmount   0..1 amount of the overlay.
     * @param accentColor     optional thin accent segment drawn beside the bar
     *                        for {@code accentAmount} at the bottom, encoded
     *                        ARGB, or null.
     * @param accentAmount    0..1 amount of the accent segment.
     */
    public static void verticalBar(HudCanvas canvas, int baseX, int top, float fraction, int side,
                                   int fillMode, int colorA, int colorB,
                                   Integer overlayFracArgb, float overlayAmount,
                                   Integer accentColor, float accentAmount) {
        ModConfig cfg = ModConfig.INSTANCE;
        // Thickness is floored at 2 and length at 8, so a zero or negative config value still
        // draws a visible column.
        int w = Math.max(2, cfg.barThickness);
        int h = Math.max(8, cfg.barLength);
        fraction = Argb.clamp01(fraction);
        overlayAmount = Argb.clamp01(overlayAmount);
        accentAmount = Argb.clamp01(accentAmount);
        // Any negative side bulges left. Zero or any positive value bulges right.
        int s = side < 0 ? -1 : 1;

        boolean fancy = ShaderCompat.fancyBars();
        // Halo first so the bar body paints over its center.
        if ((cfg.barAuraEnabled && cfg.barAuraSize > 0) || fancy) {
            drawAura(canvas, baseX, top, w, h, s, cfg, fancy);
        }

        if (cfg.barStyle == 0) {
            // Clean rectangle cell.
            canvas.fill(baseX, top, baseX + w, top + h, cfg.barColorBg);
            // Fill grows up from the base. For example, h=40 and fraction 0.3 give 12 filled rows,
            // starting at top+28.
            int fillH = Math.round(h * fraction);
            int fillTop = top + h - fillH;
            for (int i = 0; i < fillH; i++) {
                // The gradient runs from t=0 at the top filled row to t=1 at the bottom row. The
                // fillH <= 1 guard avoids dividing by zero.
                float t = fillH <= 1 ? 0f : i / (float) (fillH - 1);
                int col = Argb.resolve(fillMode, colorA, colorB, t);
                int y = fillTop + i;
                canvas.fill(baseX, y, baseX + w, y + 1, col);
            }
            if (fancy && fillH > 2) drawSheenVertical(canvas, baseX, fillTop, w, fillH);
            if (overlayFracArgb != null && overlayAmount > 0f) {
                // The overlay is measured from the base on its own, not from the main fill. It is
                // drawn after the fill so it covers it.
                int oh = Math.round(h * overlayAmount);
                canvas.fill(baseX, top + h - oh, baseX + w, top + h, overlayFracArgb);
            }
            if (accentColor != null && accentAmount > 0f) {
                int ah = Math.round(h * accentAmount);
                // The accent is 2 px wide with a 1 px gap: baseX+w+1..+3 on the right, or
                // baseX-3..-1 on the left.
                int ax = s > 0 ? baseX + w + 1 : baseX - 3;
                canvas.fill(ax, top + h - ah, ax + 2, top + h, accentColor);
            }
            if (cfg.barShowBorder) {
                // Fancy mode moves the border 25% toward white. The bottom edge always uses the
                // darker shade.
                int bc = fancy ? Argb.lerp(cfg.barColorBorder, 0xFFFFFFFF, 0.25f) : cfg.barColorBorder;
                canvas.fill(baseX, top, baseX + w, top + 1, bc);
                canvas.fill(baseX, top + h - 1, baseX + w, top + h, darken(bc));
            }
            // Return here so the curved path below does not paint over the rectangle.
            return;
        }

        int curve = Math.max(0, cfg.barCurveAmount);
        // For example, h=40 and fraction 0.25 give fillStart = top+30. A fraction of 0 puts
        // fillStart at top+h, so no row is filled.
        int fillStart = top + Math.round(h * (1f - fraction));
        int overlayStart = top + Math.round(h * (1f - overlayAmount));
        int accentStart = top + Math.round(h * (1f - accentAmount));

        float sheen = fancy ? sheenPhase() : -1f;
        for (int dy = 0; dy < h; dy++) {
            // sin curve: 0 at the top, max mid-column, 0 at the bottom.
            float t = h <= 1 ? 0f : dy / (float) (h - 1);
            // For example, curve=6 and h=41 give dx=6 at dy=20 and dx=0 at both ends. Every layer
            // in the row shifts by the same dx.
            int dx = Math.round(curve * (float) Math.sin(t * Math.PI));
            int x = baseX + s * dx;
            int y = top + dy;

            canvas.fill(x, y, x + w, y + 1, cfg.barColorBg);
            if (y >= fillStart) {
                // ft runs from 0 at fillStart to 1 on the last row. Math.max(1, ...) keeps the
                // divisor non-zero when only one row is filled.
                float ft = h <= 1 ? 0f : (float) (y - fillStart) / Math.max(1, (top + h - fillStart - 1));
                int col = Argb.resolve(fillMode, colorA, colorB, ft);
                if (fancy && sheen >= 0f) {
                    float d = Math.abs(ft - sheen);
                    // Rows within 0.12 of the sheen phase are whitened, up to 55% at the center.
                    // For example, d=0.06 gives 27.5%.
                    if (d < 0.12f) col = Argb.lerp(col, 0xFFFFFFFF, (0.12f - d) / 0.12f * 0.55f);
                }
                canvas.fill(x, y, x + w, y + 1, col);
            }
            if (overlayFracArgb != null && overlayAmount > 0f && y >= overlayStart) {
                canvas.fill(x, y, x + w, y + 1, overlayFracArgb);
            }
            // Accent rides on the edge facing the direction of the bulge.
            if (accentColor != null && accentAmount > 0f && y >= accentStart) {
                int ax = s > 0 ? x + w + 1 : x - 3;
                canvas.fill(ax, y, ax + 2, y + 1, accentColor);
            }

            // The border is drawn last in its row, so it covers fill, overlay and accent on the
            // end rows.
            if (cfg.barShowBorder && (dy == 0 || dy == h - 1)) {
                int bc = fancy ? Argb.lerp(cfg.barColorBorder, 0xFFFFFFFF, 0.25f) : cfg.barColorBorder;
                canvas.fill(x, y, x + w, y + 1, dy == 0 ? bc : darken(bc));
            }
        }
    }

    /** Overload without an accent segment. */
    public static void verticalBar(HudCanvas canvas, int baseX, int top, float fraction, int side,
                                   int fillMode, int colorA, int colorB,
                                   Integer overlayFracArgb, float overlayAmount) {
        verticalBar(canvas, baseX, top, fraction, side, fillMode, colorA, colorB, overlayFracArgb, overlayAmount,
                null, 0f);
    }

    public static void horizontalBar(HudCanvas canvas, int x, int y, int width, int height,
                                     float fraction, int fillMode, int colorA, int colorB) {
        ModConfig cfg = ModConfig.INSTANCE;
        fraction = Argb.clamp01(fraction);
        boolean fancy = ShaderCompat.fancyBars();
        canvas.fill(x, y, x + width, y + height, cfg.barColorBg);
        // The horizontal gradient runs left to right over the filled columns only, not the full
        // width.
        int filled = Math.round(width * fraction);
        float sheen = fancy ? sheenPhase() : -1f;
        for (int i = 0; i < filled; i++) {
            float t = filled <= 1 ? 0f : i / (float) (filled - 1);
            int col = Argb.resolve(fillMode, colorA, colorB, t);
            if (fancy && sheen >= 0f) {
                float d = Math.abs(t - sheen);
                if (d < 0.12f) col = Argb.lerp(col, 0xFFFFFFFF, (0.12f - d) / 0.12f * 0.55f);
            }
            canvas.fill(x + i, y, x + i + 1, y + height, col);
        }
        if (cfg.barShowBorder) {
            int bc = fancy ? Argb.lerp(cfg.barColorBorder, 0xFFFFFFFF, 0.25f) : cfg.barColorBorder;
            canvas.fill(x, y, x + width, y + 1, bc);
            canvas.fill(x, y + height - 1, x + width, y + height, darken(bc));
        }
    }

    /** Soft colored halo around the bar edges, drawn behind the body. */
    private static void drawAura(HudCanvas canvas, int baseX, int top, int w, int h, int side,
                                 ModConfig cfg, boolean fancy) {
        // Size is at least 1. Fancy mode raises it to at least 3.
        int size = Math.max(1, fancy ? Math.max(cfg.barAuraSize, 3) : cfg.barAuraSize);
        if (size <= 0) return;
        // With curvature the outer edge bulges further; pad it so the core never pokes out.
        int curve = cfg.barStyle == 0 ? 0 : Math.max(0, cfg.barCurveAmount);
        int pad = size + curve;
        // The curve padding goes only on the bulge side; the other side gets the plain size.
        int x1 = baseX - (side < 0 ? pad : size);
        int x2 = baseX + w + (side > 0 ? pad : size);
        // This fixed color is used only when fancy mode forces a halo while the aura setting is
        // off.
        int hex = cfg.barAuraEnabled ? cfg.barAuraColor : 0x5544AAFF;
        // gentle attenuation so the inner ring is the most saturated
        float pulse = fancy ? (0.65f + 0.35f * (float) Math.sin(System.currentTimeMillis() / 280.0)) : 1f;
        for (int d = size; d >= 1; d--) {
            // Rings go from the largest rectangle to the smallest, and alpha scales by d/(size+1).
            // With base alpha 85 and size 3, that gives 64, 43 and 21. The nested overlap makes
            // the halo densest near the bar.
            int a = Math.round(((hex >>> 24 & 0xFF) * d / (float) (size + 1)) * pulse);
            canvas.fill(x1 - d, top - d, x2 + d, top + h + d, Argb.withAlpha(hex, a));
        }
    }

    /** Sweeping shine over a vertical fill. */
    private static void drawSheenVertical(HudCanvas canvas, int x, int top, int w, int h) {
        float phase = sheenPhase();
        // For example, h=40 gives half=5. The band peaks at alpha 90 and fades to 0 five rows
        // away.
        int band = Math.round(phase * (h - 1));
        int half = Math.max(1, h / 8);
        for (int d = -half; d <= half; d++) {
            int y = top + band + d;
            // Band rows outside the filled area are skipped.
            if (y < top || y >= top + h) continue;
            float k = 1f - Math.abs(d) / (float) half;
            canvas.fill(x, y, x + w, y + 1, Argb.withAlpha(0xFFFFFFFF, Math.round(90 * k)));
        }
    }

    /** 0..1 phase, one shine pass every ~1.6s. */
    private static float sheenPhase() {
        // The phase repeats every 1600 ms. 0 puts the sheen at the top of the fill and 1 at the
        // bottom.
        return (float) ((System.currentTimeMillis() % 1600L) / 1600.0);
    }

    /** A darker shade keeping alpha, for the bottom edge of the border. */
    private static int darken(int argb) {
        int a = argb >>> 24 & 0xFF;
        // Each color channel drops to 40% (for example, 200 becomes 80). Alpha stays as it is.
        int r = Math.max(0, ((argb >>> 16) & 0xFF) * 2 / 5);
        int g = Math.max(0, ((argb >>> 8) & 0xFF) * 2 / 5);
        int b = Math.max(0, (argb & 0xFF) * 2 / 5);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
