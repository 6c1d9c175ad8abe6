/*
 * Resolves where each HUD group is drawn, in the HUD's scaled coordinates, from config alone.
 * Centre-anchored groups (player bars and waypoint arrow) return a centre point clamped by half
 * extents; every other group returns a top-left corner clamped by its full panel width or height.
 * The panel sizes here match those in HudLayoutEditor.contentBounds, so an editor handle covers
 * the area these methods keep on screen. The global offset is added after choosing the stored or
 * default position, and HudLayoutEditor.dragTo subtracts it again before storing, so it is never
 * counted twice.
 */
package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

/**
 * Anchor-point math for every HUD group. Pure functions — no Minecraft state.
 *
 * <p>Each method resolves the group's anchor from the current config
 * ({@code (custom ? stored : default) + global offset}) and clamps it into the
 * screen via {@link HudBounds}.</p>
 *
 * <p>Renderers call these instead of computing positions inline.</p>
 */
public final class HudPos {

    private HudPos() {
    }

    // ==================== Player bars (centered) ====================

    public static int barsCenterX(int sw, ModConfig c) {
        // Each term is floored before summing, so a side gap below 16 still counts as 16.
        int sideGap = Math.max(16, c.barSideGap);
        int bh = Math.max(2, c.barThickness);
        int curveR = Math.max(0, c.barCurveAmount);
        int outer = 48;
        // Half the group's width, e.g. side gap 20, thickness 4 and no curve give 20 + 4 + 0 + 48
        // = 72, so a 144-wide group is kept on screen.
        int halfGroup = sideGap + bh + curveR + outer;
        // A custom position replaces the screen centre; the global offset applies in both cases.
        int anchor = (c.barsPosCustom ? c.barsPosX : sw / 2) + c.globalOffsetX;
        return HudBounds.clampCenterX(anchor, halfGroup, sw, c);
    }

    public static int barsCenterY(int sh, ModConfig c) {
        int barLen = Math.max(8, c.barLength);
        int gutter = 24;
        // Half the vertical extent, e.g. bar length 80 gives 40 + 24 = 64, half of the editor's
        // handle height of 80 + 48.
        int halfGroup = barLen / 2 + gutter;
        int anchor = (c.barsPosCustom ? c.barsPosY : sh / 2) + c.globalOffsetY;
        return HudBounds.clampCenterY(anchor, halfGroup, sh, c);
    }

    // ==================== Target hover (below crosshair) ====================

    public static int lookX(int sw, ModConfig c) {
        // Without a custom position the panel's left edge sits 50 px left of centre.
        int anchor = (c.lookPosCustom ? c.lookPosX : sw / 2 - 50) + c.globalOffsetX;
        return HudBounds.clampX(anchor, 120, sw, c); // panel is 120 wide
    }

    public static int lookY(int sh, ModConfig c) {
        int panelH = c.lookTargetStats ? 90 : 44; // stats panel is taller than box mode
        // By default the panel starts 48 px below the screen centre.
        int anchor = (c.lookPosCustom ? c.lookPosY : sh / 2 + 48) + c.globalOffsetY;
        return HudBounds.clampY(anchor, panelH, sh, c);
    }

    // ==================== Effects (top-right) ====================

    public static int effectsX(int sw, ModConfig c) {
        int panelW = 130;
        // The default is measured from the right edge, so it stays 120 px in from the right at any
        // screen width.
        int anchor = (c.effectsPosCustom ? c.effectsPosX : sw - 120) + c.globalOffsetX;
        return HudBounds.clampX(anchor, panelW, sw, c);
    }

    public static int effectsY(int sh, ModConfig c) {
        int panelH = 90;
        int anchor = (c.effectsPosCustom ? c.effectsPosY : 8) + c.globalOffsetY;
        return HudBounds.clampY(anchor, panelH, sh, c);
    }

    // ==================== Status counters (top-left) ====================

    public static int counterX(int sw, ModConfig c) {
        int panelW = 150;
        // By default the counters sit 4 px in from the top-left corner.
        int anchor = (c.counterPosCustom ? c.counterPosX : 4) + c.globalOffsetX;
        return HudBounds.clampX(anchor, panelW, sw, c);
    }

    public static int counterY(int sh, ModConfig c) {
        int panelH = 110;
        int anchor = (c.counterPosCustom ? c.counterPosY : 4) + c.globalOffsetY;
        return HudBounds.clampY(anchor, panelH, sh, c);
    }

    // ==================== Scrolling combat text areas ====================

    public static int sctIncomingX(int sw, ModConfig c) {
        int width = 110;
        // The three combat text areas default to different spots around the centre; all use a 110
        // by 90 area.
        int anchor = (c.sctIncomingPosCustom ? c.sctIncomingX : sw / 2 - 120) + c.globalOffsetX;
        return HudBounds.clampX(anchor, width, sw, c);
    }

    public static int sctIncomingY(int sh, ModConfig c) {
        int height = 90;
        int anchor = (c.sctIncomingPosCustom ? c.sctIncomingY : sh / 2 - 40) + c.globalOffsetY;
        return HudBounds.clampY(anchor, height, sh, c);
    }

    public static int sctOutgoingX(int sw, ModConfig c) {
        int width = 110;
        int anchor = (c.sctOutgoingPosCustom ? c.sctOutgoingX : sw / 2 + 40) + c.globalOffsetX;
        return HudBounds.clampX(anchor, width, sw, c);
    }

    public static int sctOutgoingY(int sh, ModConfig c) {
        int height = 90;
        int anchor = (c.sctOutgoingPosCustom ? c.sctOutgoingY : sh / 2 - 40) + c.globalOffsetY;
        return HudBounds.clampY(anchor, height, sh, c);
    }

    public static int sctNotifyX(int sw, ModConfig c) {
        int width = 110;
        int anchor = (c.sctNotifyPosCustom ? c.sctNotifyX : sw / 2 - 40) + c.globalOffsetX;
        return HudBounds.clampX(anchor, width, sw, c);
    }

    public static int sctNotifyY(int sh, ModConfig c) {
        int height = 90;
        int anchor = (c.sctNotifyPosCustom ? c.sctNotifyY : sh / 2 + 40) + c.globalOffsetY;
        return HudBounds.clampY(anchor, height, sh, c);
    }

    // ==================== Speedometer (default: left of centre) ====================

    public static int speedX(int sw, ModConfig c) {
        // 110 wide, the same width the editor uses for this group's handle.
        int panelW = 100 + 10;
        int anchor = (c.speedPosCustom ? c.speedPosX : sw / 2 - 40) + c.globalOffsetX;
        return HudBounds.clampX(anchor, panelW, sw, c);
    }

    public static int speedY(int sh, ModConfig c) {
        int rowCount = (c.speedMeter ? 1 : 0) + (c.infoShowCoords ? 1 : 0)
                + (c.infoShowFacing ? 1 : 0) + (c.infoShowCombat ? 1 : 0);
        // One 10 px row per enabled line plus 6 px padding, e.g. speed meter and coordinates give
        // 2 * 10 + 6 = 26; with nothing enabled the floor of one row gives 16.
        int panelH = Math.max(1, rowCount) * 10 + 6;
        // By default the panel starts 70 px above the bottom edge.
        int anchor = (c.speedPosCustom ? c.speedPosY : sh - 70) + c.globalOffsetY;
        return HudBounds.clampY(anchor, panelH, sh, c);
    }

    // ==================== Elytra widget (default: right of centre) ====================

    public static int elytraX(int sw, ModConfig c) {
        int panelW = 100;
        // By default the widget starts 50 px right of centre, 90 px above the bottom.
        int anchor = (c.elytraPosCustom ? c.elytraPosX : sw / 2 + 50) + c.globalOffsetX;
        return HudBounds.clampX(anchor, panelW, sw, c);
    }

    public static int elytraY(int sh, ModConfig c) {
        int panelH = 44;
        int anchor = (c.elytraPosCustom ? c.elytraPosY : sh - 90) + c.globalOffsetY;
        return HudBounds.clampY(anchor, panelH, sh, c);
    }

    // ==================== Waypoint arrow (default: top of screen) ====================

    public static int waypointX(int sw, ModConfig c) {
        // The gutters are half extents, half of the editor's 60 by 46 waypoint handle.
        int gutter = 30;
        int anchor = (c.waypointPosCustom ? c.waypointPosX : sw / 2) + c.globalOffsetX;
        return HudBounds.clampCenterX(anchor, gutter, sw, c);
    }

    public static int waypointY(int sh, ModConfig c) {
        int gutter = 23;
        // By default the arrow centre sits 32 px below the top edge.
        int anchor = (c.waypointPosCustom ? c.waypointPosY : 32) + c.globalOffsetY;
        return HudBounds.clampCenterY(anchor, gutter, sh, c);
    }
}
