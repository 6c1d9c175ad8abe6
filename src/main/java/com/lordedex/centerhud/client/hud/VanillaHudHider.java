/*
 * Registers replacements for six vanilla HUD elements, each wrapping the original so it is skipped
 * whenever its config flag is set.
 */
package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

/**
 * Hides selected vanilla HUD layers via the Fabric {@link HudElementRegistry} wrapper API,
 * gated by user-config flags.
 */
public final class VanillaHudHider {
    private VanillaHudHider() {}

    public static void register() {
        registerLayerReplacements();
    }

    private static void registerLayerReplacements() {
        wrap(VanillaHudElements.HEALTH_BAR,  () -> ModConfig.INSTANCE.hideVanillaHealth);
        wrap(VanillaHudElements.FOOD_BAR,    () -> ModConfig.INSTANCE.hideVanillaHunger);
        wrap(VanillaHudElements.ARMOR_BAR,   () -> ModConfig.INSTANCE.hideVanillaArmor);
        wrap(VanillaHudElements.AIR_BAR,     () -> ModConfig.INSTANCE.hideVanillaAir);
        wrap(VanillaHudElements.MOUNT_HEALTH, () -> ModConfig.INSTANCE.hideVanillaMount);
        wrap(VanillaHudElements.MOB_EFFECTS, () -> ModConfig.INSTANCE.hideVanillaEffects);
    }

    /**
     * The supplier is read on every draw, so toggling the flag in config takes effect without
     * registering again.
     */
    private static void wrap(Identifier layer, BooleanSupplier hide) {
        HudElementRegistry.replaceElement(layer, original -> (ctx, tickDelta) -> {
            // Returning early skips the vanilla drawing for this frame; otherwise the original
            // element renders unchanged.
            if (hide.getAsBoolean()) return;
            original.extractRenderState(ctx, tickDelta);
        });
    }
}
