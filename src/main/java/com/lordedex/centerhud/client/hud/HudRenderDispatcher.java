package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.CenterHUD;
import com.lordedex.centerhud.client.ClientAccess;
import com.lordedex.centerhud.client.config.ModConfig;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * The single entrypoint that draws the whole custom HUD.
 *
 * <p>It registers one Fabric HUD element, skips rendering when the HUD is disabled, the
 * GUI is hidden or a screen other than the layout editor is open, and then hands off to
 * the {@link HudModuleRegistry} modules in order.</p>
 */
public final class HudRenderDispatcher {

    private HudRenderDispatcher() {}

    /** Registers the HUD element with Fabric. */
    public static void register() {
        // Appended after the HUD elements already registered, so it draws over them.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(CenterHUD.MOD_ID, "main"),
                HudRenderDispatcher::renderModern
        );
    }

    private static void renderModern(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        render(graphics, Minecraft.getInstance());
    }

    private static void render(GuiGraphicsExtractor graphics, Minecraft mc) {
        ModConfig cfg = ModConfig.INSTANCE;
        if (!cfg.masterEnabled) return;
        // Modules can assume a player and level exist once past this check.
        if (mc.player == null || mc.level == null) return;
        if (ClientAccess.hideGui(mc)) return;

        // The layout editor is a Screen whose purpose is to drag the HUD into place, so it
        // must render the HUD on top of itself.
        boolean layoutEdit = HudLayoutEditor.isEditing(mc);

        // Any other open screen hides the HUD.
        if (ClientAccess.screen(mc) != null && !layoutEdit) {
            return;
        }

        // This runs once per rendered frame, and only on frames that pass the checks above, not on
        // every game tick.
        CombatState.tick();

        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        HudCanvas canvas = new HudCanvas(graphics, sw, sh);
        // While editing, draw at full alpha so every group and handle stays visible.
        canvas.setAlpha(layoutEdit ? 1.0f : CombatState.resolveAlpha(cfg));

        // Apply global HUD scale around the screen centre plus the global offsets, then draw
        // every module into the scaled space.
        float scale = cfg.globalScale;
        boolean scaled = Math.abs(scale - 1.0f) > 0.001f;
        if (scaled) {
            // The pivot must match HudLayoutEditor.toLocal, or drags would land away from the
            // cursor.
            canvas.pushScale(scale, sw / 2f + cfg.globalOffsetX, sh / 2f + cfg.globalOffsetY);
        }
        // The finally block keeps popScale paired with pushScale even if the handles throw.
        try {
            for (HudModule module : HudModuleRegistry.modules()) {
                if (!module.isEnabled()) continue;
                // One broken module must not take the whole HUD down with it. Log once per
                // module so a feature failing on every frame doesn't flood the log.
                try {
                    module.render(mc, canvas);
                } catch (Throwable t) {
                    // Suppression is keyed by id and never cleared, so modules sharing an id share
                    // it. A module that recovers and later fails again is not logged again.
                    if (FAILED_MODULES.add(module.id())) {
                        CenterHUD.LOGGER.error(
                                "HUD module '{}' failed to render; suppressing further errors",
                                module.id(), t);
                    }
                }
            }
            // Handles ride inside the scale too, so they sit over the groups they describe.
            if (layoutEdit) {
                HudLayoutEditor.renderHandles(canvas);
            }
        } finally {
            if (scaled) canvas.popScale();
        }
    }

    /** Modules whose render already threw, so a persistent fault logs once, not per frame. */
    private static final Set<String> FAILED_MODULES = new HashSet<>();
}
