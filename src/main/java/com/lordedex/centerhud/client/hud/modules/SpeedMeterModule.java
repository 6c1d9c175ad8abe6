/*
 * Collects up to four text lines from whichever parts are enabled: speed, block coordinates,
 * compass facing and remaining combat time. Each line gets a matching entry in a parallel colour
 * list. If any line results, a translucent background sized to the widest line and the line count
 * is filled first, then the lines are drawn 10 pixels apart. Speed comes from SpeedTracker and
 * combat timing from CombatState.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.CombatState;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;
import com.lordedex.centerhud.client.hud.SpeedTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Info block: speed + coordinates + facing + combat timer, drawn as a
 * single HUD widget.
 */
public final class SpeedMeterModule implements HudModule {

    /**
     * Eight 45-degree sectors, clockwise from north, indexed by facingLine.
     */
    private static final String[] COMPASS = {
            "N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    @Override public String id() { return "speed_meter"; }

    @Override
    public boolean isEnabled() {
        ModConfig c = ModConfig.INSTANCE;
        // The module counts as enabled when combat display is on even outside combat; render then
        // finds no lines and returns early.
        return c.speedMeter || c.infoShowCoords || c.infoShowFacing || c.infoShowCombat;
    }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        ModConfig cfg = ModConfig.INSTANCE;
        List<String> lines = new ArrayList<>(4);
        List<Integer> colors = new ArrayList<>(4);

        if (cfg.speedMeter) {
            lines.add(speedLine(cfg));
            colors.add(cfg.speedMeterColor);
        }
        if (cfg.infoShowCoords) {
            // Floor gives the containing block for negative positions, so -0.5 becomes -1, where a
            // plain int cast would give 0.
            lines.add(String.format(Locale.ROOT, "X %d  Y %d  Z %d",
                    (int) Math.floor(player.getX()),
                    (int) Math.floor(player.getY()),
                    (int) Math.floor(player.getZ())));
            colors.add(cfg.speedMeterColor);
        }
        if (cfg.infoShowFacing) {
            lines.add(facingLine(player.getYRot()));
            colors.add(cfg.speedMeterColor);
        }
        // The combat line appears only while CombatState reports combat, and shows the remaining
        // milliseconds as seconds to one decimal.
        if (cfg.infoShowCombat && CombatState.inCombat()) {
            float sec = CombatState.remainingCombatMs() / 1000f;
            lines.add(String.format(Locale.ROOT, "Combat %.1fs", sec));
            colors.add(0xFFFF5555);
        }
        if (lines.isEmpty()) return;

        int x = HudPos.speedX(canvas.width(), cfg);
        int y = HudPos.speedY(canvas.height(), cfg);
        int widest = 0;
        for (String line : lines) widest = Math.max(widest, mc.font.width(line));
        // The background pads 2 pixels on the left, right and top. Its bottom is y plus 10 per
        // line, with no extra padding.
        canvas.fill(x - 2, y - 2, x + widest + 2, y + lines.size() * 10, 0x66000000);
        int line = y;
        for (int i = 0; i < lines.size(); i++) {
            canvas.text(lines.get(i), x, line, colors.get(i));
            line += 10;
        }
    }

    private static String speedLine(ModConfig cfg) {
        int unit = cfg.speedMeterUnit;
        // Mode 1 is horizontal only, 2 vertical only, 3 both, and any other value total speed. The
        // true flag is passed only for vertical values.
        return switch (cfg.speedMeterMode) {
            case 1 ->
                    "H " + SpeedTracker.format(SpeedTracker.horizontal(), unit, false);
            case 2 ->
                    "V " + SpeedTracker.format(SpeedTracker.vertical(), unit, true);
            case 3 ->
                    SpeedTracker.format(SpeedTracker.horizontal(), unit, false) + " / "
                            + SpeedTracker.format(SpeedTracker.vertical(), unit, true);
            default -> SpeedTracker.format(SpeedTracker.total(), unit, false);
        };
    }

    private static String facingLine(float yaw) {
        // Yaw 0 faces south, so adding 180 makes 0 north: yaw 0 gives 180, and yaw -90 gives 90
        // (east). floorMod keeps the result in 0 to 359 for negative and wrapped yaws.
        int degrees = Math.floorMod(Math.round(yaw) + 180, 360);
        // Dividing by 45 and rounding picks the nearest sector. 338 rounds to 8, and floorMod
        // wraps it back to N.
        int compass = Math.floorMod(Math.round(degrees / 45f), 8);
        return "Facing " + COMPASS[compass] + " " + degrees;
    }
}
