/*
 * Draws an elytra status block when an elytra is in the chest slot or the player is fall-flying,
 * and optionally only while flying. Durability sets the colour through statusColor. At or below
 * the configured warning percent it also dims the block on alternate 250 ms slots. The canvas
 * alpha is saved first and restored at the end, so the dimming stays inside this method. The title
 * is followed by a bar and remaining/max text when durability is known, and by a speed and pitch
 * line from SpeedTracker while flying.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.CenterHUD;
import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.BarPainter;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;
import com.lordedex.centerhud.client.hud.SpeedTracker;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Elytra widget shown while wearing or flying with an elytra.
 *
 * <p>Shows durability, speed and pitch at its own position with its own
 * colours, and blinks when durability drops to the warning threshold.
 */
public final class ElytraHudModule implements HudModule {

    /**
     * Set the first time the module is idle. It is never reset, so the debug message is written
     * once rather than every frame.
     */
    private static boolean loggedSkip;

    @Override public String id() { return "elytra_hud"; }
    @Override public boolean isEnabled() { return ModConfig.INSTANCE.elytraHud; }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer p = mc.player;
        if (p == null) return;

        ItemStack chest = p.getItemBySlot(EquipmentSlot.CHEST);
        boolean hasElytra = !chest.isEmpty() && chest.is(Items.ELYTRA);
        boolean flying = p.isFallFlying();
        if (!hasElytra && !flying) {
            if (!loggedSkip) {
                loggedSkip = true;
                CenterHUD.LOGGER.debug(
                        "Elytra HUD idle: chest={}, fallFlying={}", chest, flying);
            }
            return;
        }

        ModConfig cfg = ModConfig.INSTANCE;
        if (cfg.elytraHudOnlyWhenFlying && !flying) return;

        int x = HudPos.elytraX(canvas.width(), cfg);
        int y = HudPos.elytraY(canvas.height(), cfg);
        // -1 marks unknown durability: either no elytra is worn while flying, or the item has no
        // max damage. It turns pct into -1 below.
        float fill = -1f;
        if (hasElytra && chest.getMaxDamage() > 0) {
            // For example, a damage value of 108 out of 432 gives a fill of 0.75, so pct is 75 and
            // the colour is green.
            fill = 1f - (float) chest.getDamageValue() / chest.getMaxDamage();
        }
        int pct = fill < 0f ? -1 : Math.round(fill * 100f);
        int color = statusColor(pct);
        // A negative configured percent is clamped to 0, so only a 0% elytra warns. Unknown
        // durability never warns.
        boolean warn = pct >= 0 && pct <= Math.max(0, cfg.elytraWarnPercent);
        float prevAlpha = canvas.alpha();
        // Integer milliseconds divided by 250 alternate between even and odd every quarter second.
        // Odd slots draw at 30% of the saved alpha, which gives a blink twice per second.
        if (warn && (System.currentTimeMillis() / 250L) % 2L == 1L) {
            canvas.setAlpha(prevAlpha * 0.30f);
        }

        String title = pct >= 0 ? "Elytra " + pct + "%" : "Elytra";
        canvas.text(title, x, y, color);
        if (pct >= 0) {
            BarPainter.horizontalBar(canvas, x, y + 10, 72, 5, fill,
                    0, color, color);
            // This line is reached only when pct is known, which implies an elytra with a positive
            // max damage.
            int remaining = chest.getMaxDamage() - chest.getDamageValue();
            canvas.text(remaining + "/" + chest.getMaxDamage(), x, y + 18, 0xFFCCCCDD);
        }
        if (flying) {
            String speed = SpeedTracker.format(
                    SpeedTracker.total(), cfg.speedMeterUnit, false);
            canvas.text(speed + String.format(Locale.ROOT, "  pitch %.0f", p.getXRot()),
                    x, y + 28, cfg.elytraHudColor);
        }
        canvas.setAlpha(prevAlpha);
    }

    /**
     * Thresholds apply to the rounded percent: unknown or 50 and above is green, 25 to 49 is
     * yellow, and below 25 is red.
     */
    private static int statusColor(int pct) {
        if (pct < 0 || pct >= 50) return 0xFF55FF55;
        if (pct >= 25) return 0xFFFFDD55;
        return 0xFFFF5555;
    }
}
