/*
 * Draws the local player's vertical bars on both sides of a configurable centre point, plus a
 * horizontal mount bar below them. The leftStack and rightStack cursors hold the x of the next bar
 * on each side. Each bar that is drawn moves its side's cursor outward by thickness plus gap. Bars
 * are placed in call order (health, hunger, armor, elytra, then air or freeze), so a bar that is
 * disabled or skipped lets the next one on that side take its slot. Length, thickness, gap and
 * side gap are clamped to minimums first.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.BarPainter;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;
import com.lordedex.centerhud.client.hud.SctFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Player vitals around a movable anchor: health, armor and elytra stack
 * outward on the left, hunger and air/freeze on the right, mount health below.
 */
public final class PlayerBarsModule implements HudModule {

    @Override public String id() { return "player_bars"; }

    @Override
    public boolean isEnabled() {
        ModConfig c = ModConfig.INSTANCE;
        return c.playerHealth || c.hunger || c.armor || c.airFreeze
                || c.mountHealth || c.barElytra;
    }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer p = mc.player;
        if (p == null) return;

        ModConfig cfg = ModConfig.INSTANCE;
        int cx = HudPos.barsCenterX(canvas.width(), cfg);
        int cy = HudPos.barsCenterY(canvas.height(), cfg);
        // The clamps keep the geometry usable: at least 8 long, 2 thick, a non-negative gap and a
        // side gap of at least 16. y centres the bar length on cy; for example, length 60 at cy
        // 200 starts at 170.
        int h = Math.max(8, cfg.barLength);
        int w = Math.max(2, cfg.barThickness);
        int gap = Math.max(0, cfg.barGap);
        int side = Math.max(16, cfg.barSideGap);
        int y = cy - h / 2;

        // Both cursors are left edges. The first left bar therefore ends exactly side pixels left
        // of centre, and the first right bar starts side pixels right of it.
        int leftStack = cx - side - w;
        int rightStack = cx + side;

        if (cfg.playerHealth) {
            float max = p.getMaxHealth();
            float hp = p.getHealth();
            float absorb = p.getAbsorptionAmount();
            float fill = max <= 0f ? 0f : Math.min(1f, hp / max);
            float absorbFraction = max <= 0f ? 0f : Math.min(1f, absorb / max);
            // Left-stack bars pass -1 and right-stack bars pass 1 here. The absorption colour is
            // null when there is no absorption, and absorption is capped at one bar length of max
            // health.
            BarPainter.verticalBar(canvas, leftStack, y, fill, -1,
                    cfg.barHealthFillMode, cfg.barColorHealth, cfg.barColorHealth2,
                    absorb > 0f ? cfg.barColorAbsorption : null, absorbFraction);
            if (cfg.playerHealthNumbers) {
                drawHealthNumber(canvas, mc, cfg, SctFormat.barHealth(hp, max), leftStack, y, w, h);
            }
            leftStack -= w + gap;
        }

        if (cfg.hunger) {
            // Food and saturation are divided by 20 to get fractions. The saturation colour is
            // passed only when saturation is above 0.01, and null otherwise.
            float food = p.getFoodData().getFoodLevel() / 20f;
            float sat = p.getFoodData().getSaturationLevel() / 20f;
            BarPainter.verticalBar(canvas, rightStack, y, food, 1,
                    cfg.barHungerFillMode, cfg.barColorHunger, cfg.barColorHunger2,
                    null, 0f, sat > 0.01f ? cfg.barColorSaturation : null, sat);
            // The hunger bar moves the right cursor 3 pixels further than the usual gap.
            rightStack += w + gap + 3;
        }

        if (cfg.armor) {
            // Armor points are divided by 20 and capped at full. With no armor nothing is drawn,
            // and the slot is left to the next left bar.
            float armor = p.getArmorValue() / 20f;
            if (armor > 0.01f) {
                BarPainter.verticalBar(canvas, leftStack, y, Math.min(1f, armor), -1,
                        cfg.barArmorFillMode, cfg.barColorArmor, cfg.barColorArmor2,
                        null, 0f);
                leftStack -= w + gap;
            }
        }

        if (cfg.barElytra) {
            ItemStack chest = p.getItemBySlot(EquipmentSlot.CHEST);
            // A positive max damage is required before dividing; the fill is the remaining share
            // of durability.
            if (!chest.isEmpty() && chest.is(Items.ELYTRA) && chest.getMaxDamage() > 0) {
                float fill = 1f - (float) chest.getDamageValue() / chest.getMaxDamage();
                BarPainter.verticalBar(canvas, leftStack, y, fill, -1,
                        cfg.barElytraFillMode, cfg.barColorElytra, cfg.barColorElytra2,
                        null, 0f);
                leftStack -= w + gap;
            }
        }

        if (cfg.airFreeze) {
            boolean draw = false;
            float fill = 1f;
            int mode = cfg.barAirFillMode;
            int color = cfg.barColorAir;
            int color2 = cfg.barColorAir2;
            // Air takes priority. The air bar shows while underwater or while air is below max;
            // for example, 150 of 300 fills half. Only otherwise does freezing show, as the share
            // left before freezing: 70 frozen ticks out of a required 140 gives 0.5. Freezing
            // forces fill mode 0 and a single freeze colour.
            if (p.isUnderWater() || p.getAirSupply() < p.getMaxAirSupply()) {
                draw = true;
                fill = p.getMaxAirSupply() <= 0 ? 0f
                        : (float) p.getAirSupply() / p.getMaxAirSupply();
            } else if (p.getTicksFrozen() > 0) {
                draw = true;
                fill = 1f - Math.min(1f, (float) p.getTicksFrozen()
                        / p.getTicksRequiredToFreeze());
                mode = 0;
                color = cfg.barColorFreeze;
                color2 = cfg.barColorFreeze;
            }
            if (draw) {
                BarPainter.verticalBar(canvas, rightStack, y, fill, 1,
                        mode, color, color2, null, 0f);
                rightStack += w + gap;
            }
        }

        // The mount bar is 48 wide and centred on cx, 8 pixels below the bars, with its label 10
        // pixels above it.
        if (cfg.mountHealth && p.getVehicle() instanceof LivingEntity mount) {
            float max = mount.getMaxHealth();
            float hp = mount.getHealth();
            float fill = max <= 0f ? 0f : hp / max;
            int mx = cx - 24;
            int my = y + h + 8;
            BarPainter.horizontalBar(canvas, mx, my, 48, 6, fill, cfg.barMountFillMode,
                    cfg.barColorMount, cfg.barColorMount2);
            canvas.text(SctFormat.mount(hp, max), mx, my - 10, cfg.barColorNumbers);
        }
    }

    /**
     * Places the health label around the health bar according to barHealthNumberPos: 0 is left, 2
     * right, 3 top, and any other value below. For left and right, a non-zero bar style pushes the
     * label out by the curve amount, and -4 roughly centres the line on the bar's middle. For
     * example, with text width 20, x 100, w 4 and no curve, left gives tx 78 and below gives tx
     * 92.
     */
    private static void drawHealthNumber(HudCanvas canvas, Minecraft mc, ModConfig cfg, String text,
                                         int x, int y, int w, int h) {
        int tw = mc.font.width(text);
        int curve = cfg.barStyle == 0 ? 0 : Math.max(0, cfg.barCurveAmount);
        int tx;
        int ty;
        switch (cfg.barHealthNumberPos) {
            case 0 /* left */ -> {
                tx = x - 2 - tw - curve;
                ty = y + h / 2 - 4;
            }
            case 2 /* right */ -> {
                tx = x + w + 2 + curve;
                ty = y + h / 2 - 4;
            }
            case 3 /* top */ -> {
                tx = x + (w - tw) / 2;
                ty = y - 11;
            }
            default /* below */ -> {
                tx = x + (w - tw) / 2;
                ty = y + h + 2;
            }
        }
        canvas.text(text, tx, ty, cfg.barColorNumbers);
    }
}
