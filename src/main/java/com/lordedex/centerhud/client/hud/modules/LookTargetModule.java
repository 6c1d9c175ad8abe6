/*
 * Shows a card for the living entity under the crosshair, read from the client's current hit
 * result on each render. The card has the name and the type (or "Player"), a health bar with a
 * thinner absorption bar below it, and a health and distance line from SctFormat. An optional
 * stats section adds armor, absorption, effect count and, for player targets, food and saturation.
 * Each optional line moves the cursor down 10 only when it is drawn, so lines stay packed.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.Argb;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;
import com.lordedex.centerhud.client.hud.SctFormat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Target inspector for the entity under the crosshair.
 *
 * <p>The basic pane is a compact health card. With stats enabled it also
 * shows armor, absorption and effects count, plus hunger and saturation
 * when the target is a player.
 */
public final class LookTargetModule implements HudModule {

    @Override public String id() { return "look_target"; }
    @Override public boolean isEnabled() { return ModConfig.INSTANCE.lookTarget; }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        // A block hit, a miss or no hit result at all hides the card; only entity hits go on to
        // the cast.
        if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.ENTITY) return;
        Entity entity = ((EntityHitResult) mc.hitResult).getEntity();
        if (!(entity instanceof LivingEntity living) || mc.player == null) return;

        ModConfig cfg = ModConfig.INSTANCE;
        int x = HudPos.lookX(canvas.width(), cfg);
        int y = HudPos.lookY(canvas.height(), cfg);
        float max = living.getMaxHealth();
        float hp = living.getHealth();
        float absorb = living.getAbsorptionAmount();
        // Health above max fills the bar completely, and a max of zero or less gives an empty bar
        // instead of dividing by zero.
        float fill = max <= 0f ? 0f : Math.min(1f, hp / max);
        double dist = mc.player.distanceTo(living);

        String name = living.getName().getString();
        String kind = (living instanceof Player) ? "Player"
                : living.getType().getDescription().getString();
        canvas.text(name, x, y, 0xFFFFFFFF);
        canvas.text(kind, x, y + 10, 0xFFAAAAAA);

        // The health colour comes from Argb.resolve, which gets the fill mode, both health colours
        // and a fixed 0.5 rather than the target's actual fill.
        int hpColor = Argb.resolve(cfg.barHealthFillMode, cfg.barColorHealth,
                cfg.barColorHealth2, 0.5f);
        canvas.bar(x, y + 20, 110, 6, fill, hpColor, cfg.barColorBg);
        // The absorption strip is drawn only above 0.01 and is scaled against max health, capped
        // at full. For example, 4 absorption on 20 max health fills 20% of it.
        if (absorb > 0.01f) {
            float absorbFill = max <= 0f ? 0f : Math.min(1f, absorb / max);
            canvas.bar(x, y + 27, 110, 3, absorbFill, cfg.barColorAbsorption, 0);
        }

        int line = y + 34;
        // This line sits 34 pixels below the top, clearing the absorption strip whether or not it
        // is drawn.
        canvas.text(SctFormat.lookHealth(hp, max, dist), x, line, 0xFFDDDDDD);
        line += 10;

        // With stats disabled, the card ends after the health line.
        if (!cfg.lookTargetStats) return;

        canvas.text("Armor " + living.getArmorValue(), x, line, 0xFF90A0C0);
        line += 10;
        if (absorb > 0.01f) {
            canvas.text(String.format(Locale.ROOT, "Absorb %.1f", absorb),
                    x, line, cfg.barColorAbsorption);
            line += 10;
        }
        int effects = 0;
        // Effects are counted by iterating the active effects collection, because only the count
        // is shown.
        for (MobEffectInstance ignored : living.getActiveEffects()) effects++;
        if (effects > 0) {
            canvas.text("Effects " + effects, x, line, cfg.sctColorEffect);
            line += 10;
        }
        // Food and saturation are shown only for player targets and are read from the food data
        // the client holds for that player.
        if (living instanceof AbstractClientPlayer targetPlayer) {
            canvas.text("Food " + targetPlayer.getFoodData().getFoodLevel(),
                    x, line, cfg.barColorHunger);
            line += 10;
            canvas.text(String.format(Locale.ROOT, "Sat %.1f",
                    targetPlayer.getFoodData().getSaturationLevel()), x, line,
                    cfg.barColorSaturation);
        }
    }
}
