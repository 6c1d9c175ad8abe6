/*
 * Draws one text line per active effect of the local player, starting at a configured anchor and
 * moving down 10 pixels per line. Each line is the effect's display name, a level number when the
 * amplifier is above zero, and an m:ss countdown from formatTicks. Beneficial effects are green
 * and all others red.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** The player's active potion effects, listed as text. */
public final class EffectsModule implements HudModule {

    @Override public String id() { return "effects"; }
    @Override public boolean isEnabled() { return ModConfig.INSTANCE.effects; }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer player = mc.player;
        if (player == null || player.getActiveEffects().isEmpty()) {
            return;
        }

        ModConfig cfg = ModConfig.INSTANCE;
        int x = HudPos.effectsX(canvas.width(), cfg);
        int y = HudPos.effectsY(canvas.height(), cfg);

        for (MobEffectInstance effect : player.getActiveEffects()) {
            Holder<MobEffect> effectHolder = effect.getEffect();
            String name = effectHolder.value().getDisplayName().getString();
            int amp = effect.getAmplifier();
            // Amplifier 0 is the first level and shows no number; amplifier 1 shows as level 2, as
            // in "Speed 2".
            String text = amp > 0 ? name + " " + (amp + 1) : name;
            String duration = formatTicks(effect.getDuration());
            canvas.text(text + " " + duration, x, y,
                    effectHolder.value().isBeneficial() ? 0xFF55FF55 : 0xFFFF5555);
            y += 10;
            // The check runs after drawing, so the first line is always drawn; later lines stop
            // once the next row would start below half the canvas height.
            if (y > canvas.height() / 2) {
                break;
            }
        }
    }

    /**
     * Converts game ticks (20 per second) to minutes and seconds with whole-number division. For
     * example, 1250 ticks is 62 seconds, shown as 1:02.
     */
    private static String formatTicks(int ticks) {
        // Negative durations and anything longer than an hour show no time.
        if (ticks < 0 || ticks > 20 * 60 * 60) {
            return "";
        }
        int total = ticks / 20;
        int m = total / 60;
        int s = total % 60;
        return String.format("%d:%02d", m, s);
    }
}
