/*
 * Brings up the client side once at startup: reads the config, sets up keybinds, registers eight
 * HUD module instances with HudModuleRegistry, hooks the render dispatcher and the vanilla-HUD
 * hider, and adds two handlers that run at the end of every client tick. The final log line
 * reports however many modules the registry holds after these calls.
 */
package com.lordedex.centerhud.client;

import com.lordedex.centerhud.CenterHUD;
import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.CombatEventBus;
import com.lordedex.centerhud.client.hud.HudModuleRegistry;
import com.lordedex.centerhud.client.hud.HudRenderDispatcher;
import com.lordedex.centerhud.client.hud.ScrollingCombatText;
import com.lordedex.centerhud.client.hud.SpeedTracker;
import com.lordedex.centerhud.client.hud.VanillaHudHider;
import com.lordedex.centerhud.client.hud.modules.EffectsModule;
import com.lordedex.centerhud.client.hud.modules.ElytraHudModule;
import com.lordedex.centerhud.client.hud.modules.EntityCounterModule;
import com.lordedex.centerhud.client.hud.modules.LookTargetModule;
import com.lordedex.centerhud.client.hud.modules.PlayerBarsModule;
import com.lordedex.centerhud.client.hud.modules.SpeedMeterModule;
import com.lordedex.centerhud.client.hud.modules.WaypointArrowModule;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Client entrypoint: config, keybind + HUD registration, and per-tick upkeep.
 */
public class CenterHUDClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Loaded before anything else here; the keybind tick registered next reads
        // ModConfig.INSTANCE and may save it.
        ModConfig.load();
        CenterHudKeybinds.register();
        HudModuleRegistry.register(new PlayerBarsModule());
        HudModuleRegistry.register(new LookTargetModule());
        HudModuleRegistry.register(new EffectsModule());
        HudModuleRegistry.register(new EntityCounterModule());
        HudModuleRegistry.register(new SpeedMeterModule());
        HudModuleRegistry.register(new ElytraHudModule());
        HudModuleRegistry.register(new WaypointArrowModule());
        HudModuleRegistry.register(new ScrollingCombatText());
        HudRenderDispatcher.register();
        VanillaHudHider.register();

        // Both handlers receive the Minecraft client after each tick, alongside the keybind tick
        // that CenterHudKeybinds.register added above.
        ClientTickEvents.END_CLIENT_TICK.register(CombatEventBus::tick);
        ClientTickEvents.END_CLIENT_TICK.register(SpeedTracker::tick);

        CenterHUD.LOGGER.info("{} client ready ({} modules)", CenterHUD.MOD_NAME,
                HudModuleRegistry.modules().size());
    }
}
