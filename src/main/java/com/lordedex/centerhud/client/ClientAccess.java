package com.lordedex.centerhud.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * The few reads and writes of the client's screen and GUI state, kept in one place.
 */
public final class ClientAccess {
    private ClientAccess() {}

    /** The screen now open, or null during plain gameplay. */
    public static Screen screen(Minecraft mc) {
        return mc.screen;
    }

    /** Opens {@code screen}; null closes the current one and returns to gameplay. */
    public static void setScreen(Minecraft mc, Screen screen) {
        mc.setScreen(screen);
    }

    /** True while the player has hidden the GUI (F1). */
    public static boolean hideGui(Minecraft mc) {
        return mc.options.hideGui;
    }
}
