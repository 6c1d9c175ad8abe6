package com.lordedex.centerhud;

import com.lordedex.centerhud.util.VersionCompat;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CenterHUD — a compact HUD anchored around the center crosshair.
 *
 * <p>Common entrypoint.</p>
 */
public class CenterHUD implements ModInitializer {

    public static final String MOD_ID = "centerhud";
    public static final String MOD_NAME = "Center HUD";
    public static final String MOD_VERSION = "0.3.0";

    /**
     * The logger is named with MOD_NAME, not MOD_ID, so log lines are tagged "Center HUD".
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    @Override
    public void onInitialize() {
        // Common-side init only; the HUD itself is set up in the client entrypoint.
        LOGGER.info("{} {} starting on Minecraft {}",
                MOD_NAME, MOD_VERSION, VersionCompat.MINECRAFT_VERSION);
        LOGGER.debug("Render backend is selectable (OpenGL or Vulkan) on this version");
    }
}
