/*
 * Draws a HUD arrow that turns to point toward the configured active waypoint, with the waypoint's
 * name and distance under it. isEnabled lets the module show only when the arrow is switched on
 * and the active index falls inside the waypoint list. render depends on that check, because it
 * indexes the list without one. The arrow's angle is the waypoint's direction minus the player's
 * yaw, wrapped to a half-turn range, and the canvas rotates about the anchor point while the arrow
 * is drawn.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;
import com.lordedex.centerhud.util.VersionCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** A rotating arrow pointing toward the active waypoint, with its name and distance below. */
public final class WaypointArrowModule implements HudModule {
    @Override public String id() { return "waypoint_arrow"; }

    @Override
    public boolean isEnabled() {
        ModConfig c = ModConfig.INSTANCE;
        return c.waypointArrowEnabled && c.activeWaypoint >= 0
                && c.activeWaypoint < c.waypoints.size();
    }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        ModConfig cfg = ModConfig.INSTANCE;
        ModConfig.Waypoint wp = cfg.waypoints.get(cfg.activeWaypoint);

        String dimension = VersionCompat.dimensionId(mc.level);
        // A waypoint with a null or empty dimension is shown in every dimension.
        if (wp.dimension != null && !wp.dimension.isEmpty() && !wp.dimension.equals(dimension)) return;

        // The 0.5 offsets aim at the block centre on x and z only. The y value is used as stored.
        double dx = (wp.x + 0.5) - player.getX();
        double dy = wp.y - player.getY();
        double dz = (wp.z + 0.5) - player.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        int ax = HudPos.waypointX(canvas.width(), cfg);
        int ay = HudPos.waypointY(canvas.height(), cfg);

        // This is Minecraft's yaw convention. A target due +z (dx=0, dz=1) gives 0, and one due -x
        // (dx=-1, dz=0) gives 90.
        double targetYaw = Math.toDegrees(Math.atan2(-dx, dz));
        float relative = wrapDegrees((float) (targetYaw - player.getYRot()));

        canvas.pushRotate(relative, ax, ay);
        drawArrow(canvas, ax, ay, cfg.waypointColor);
        canvas.popRotate();

        String name = (wp.name == null || wp.name.isEmpty()) ? "Waypoint" : wp.name;
        String dist = (int) distance + " m";
        // The height hint appears only when the vertical gap is at least 1.5 and is truncated, so
        // dy=3.7 gives "  +3".
        if (Math.abs(dy) >= 1.5) dist += (dy > 0 ? "  +" : "  -") + (int) Math.abs(dy);
        canvas.text(name, ax - mc.font.width(name) / 2, ay + 12, 0xFFFFFFFF);
        canvas.text(dist, ax - mc.font.width(dist) / 2, ay + 22, cfg.waypointColor);
    }

    /**
     * The unrotated arrow points up, meaning straight ahead. The head spans cy-8 to cy and widens
     * from 2 to 10 pixels. A 4-pixel shaft runs below it.
     */
    private static void drawArrow(HudCanvas canvas, int cx, int cy, int color) {
        for (int i = 0; i < 9; i++) {
            int half = 1 + i / 2;
            int y = cy - 8 + i;
            canvas.fill(cx - half, y, cx + half, y + 1, color);
        }
        for (int i = 0; i < 5; i++) {
            int y = cy + 1 + i;
            canvas.fill(cx - 2, y, cx + 2, y + 1, color);
        }
    }

    /**
     * Java's % keeps the dividend's sign, so both checks are needed to land in [-180, 180). For
     * example, 350 becomes -10 and -190 becomes 170.
     */
    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
