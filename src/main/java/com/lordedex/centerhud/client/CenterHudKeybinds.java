/*
 * Declares nine key mappings in one Center HUD controls category and polls them once per client
 * tick. Three open screens (config, layout editor, waypoints), and six edit entity-counter
 * settings directly on ModConfig.INSTANCE. All routing happens in tick, which register hooks up
 * itself.
 */
package com.lordedex.centerhud.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.lordedex.centerhud.CenterHUD;
import com.lordedex.centerhud.client.config.HudLayoutEditScreen;
import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.config.ModConfigScreen;
import com.lordedex.centerhud.client.config.WaypointScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * Keybinds. Open-config defaults to UNBOUND and edit-layout to O; assign them
 * in Controls → Center HUD. The waypoint and entity-counter hotkeys are
 * unbound too and are opt-in.
 */
public final class CenterHudKeybinds {

    /**
     * Registered once when the class initialises; every mapping below is grouped under it.
     */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(CenterHUD.MOD_ID, "main"));

    private static KeyMapping openConfig;
    private static KeyMapping editLayout;
    private static KeyMapping openWaypoints;
    private static KeyMapping toggleHostile;
    private static KeyMapping togglePassive;
    private static KeyMapping hostileRadiusUp;
    private static KeyMapping hostileRadiusDown;
    private static KeyMapping passiveRadiusUp;
    private static KeyMapping passiveRadiusDown;

    private CenterHudKeybinds() {}

    public static void register() {
        openConfig = registerKey("key.centerhud.open_config", GLFW.GLFW_KEY_UNKNOWN);
        editLayout = registerKey("key.centerhud.edit_layout", GLFW.GLFW_KEY_O);
        openWaypoints = registerKey("key.centerhud.waypoints", GLFW.GLFW_KEY_UNKNOWN);
        toggleHostile = registerKey("key.centerhud.toggle_hostile", GLFW.GLFW_KEY_UNKNOWN);
        togglePassive = registerKey("key.centerhud.toggle_passive", GLFW.GLFW_KEY_UNKNOWN);
        hostileRadiusUp = registerKey("key.centerhud.hostile_radius_up", GLFW.GLFW_KEY_UNKNOWN);
        hostileRadiusDown = registerKey("key.centerhud.hostile_radius_down", GLFW.GLFW_KEY_UNKNOWN);
        passiveRadiusUp = registerKey("key.centerhud.passive_radius_up", GLFW.GLFW_KEY_UNKNOWN);
        passiveRadiusDown = registerKey("key.centerhud.passive_radius_down", GLFW.GLFW_KEY_UNKNOWN);
        // Added only after all nine fields are assigned, so tick never reads a null mapping.
        ClientTickEvents.END_CLIENT_TICK.register(CenterHudKeybinds::tick);
    }

    /**
     * KEYSYM means keyCode is read as a GLFW key code, so GLFW_KEY_UNKNOWN leaves the mapping
     * unbound.
     */
    private static KeyMapping registerKey(String translationKey, int keyCode) {
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(translationKey,
                InputConstants.Type.KEYSYM, keyCode, CATEGORY));
    }

    /**
     * Consume every registered click and route to the handlers.
     */
    private static void tick(Minecraft mc) {
        // Each loop drains every press queued since the last tick; the config screen opens with
        // whatever screen is current as its parent, even over another open screen.
        while (openConfig.consumeClick()) {
            ClientAccess.setScreen(mc, ModConfigScreen.create(ClientAccess.screen(mc)));
        }
        // The same key toggles: it closes an open editor through onClose (which saves), opens one
        // only from gameplay, and does nothing over any other screen.
        while (editLayout.consumeClick()) {
            if (ClientAccess.screen(mc) instanceof HudLayoutEditScreen editor) {
                editor.onClose();
            } else if (ClientAccess.screen(mc) == null) {
                ClientAccess.setScreen(mc, new HudLayoutEditScreen());
            }
        }
        // Opens only from gameplay, with no parent screen to return to.
        while (openWaypoints.consumeClick()) {
            if (ClientAccess.screen(mc) == null) {
                ClientAccess.setScreen(mc, new WaypointScreen(null));
            }
        }

        // Entity-counter hotkeys — toggle the counters or step their radii
        // (1..128), saving the config once if anything changed.
        ModConfig cfg = ModConfig.INSTANCE;
        // Set by any hotkey press so the config is written at most once per tick, however many
        // keys fired.
        boolean dirty = false;
        // Two presses of one toggle in the same tick flip it back to its old value, yet still mark
        // the config dirty.
        while (toggleHostile.consumeClick())     { cfg.entityCounterHostile = !cfg.entityCounterHostile; dirty = true; }
        while (togglePassive.consumeClick())     { cfg.entityCounterPassive = !cfg.entityCounterPassive; dirty = true; }
        // Clamped to 128: at 128, another press leaves 128 but still triggers a save.
        while (hostileRadiusUp.consumeClick())   { cfg.hostileRadius = Math.min(128, cfg.hostileRadius + 1); dirty = true; }
        // Floors at 1, so pressing down at 1 gives 1, not 0.
        while (hostileRadiusDown.consumeClick()) { cfg.hostileRadius = Math.max(1, cfg.hostileRadius - 1); dirty = true; }
        while (passiveRadiusUp.consumeClick())   { cfg.passiveRadius = Math.min(128, cfg.passiveRadius + 1); dirty = true; }
        while (passiveRadiusDown.consumeClick()) { cfg.passiveRadius = Math.max(1, cfg.passiveRadius - 1); dirty = true; }
        if (dirty) ModConfig.save();
    }
}
