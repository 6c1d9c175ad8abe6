package com.lordedex.centerhud.client.hud;

import net.minecraft.client.Minecraft;

/**
 * A self-contained HUD feature, drawn by the render dispatcher in registration order.
 */
public interface HudModule {

    /** Stable id, used to identify the module in error logs. */
    String id();

    /** Whether this module draws at all right now. */
    boolean isEnabled();

    /** Per-tick hook; does nothing by default. */
    default void tick(Minecraft mc) {}

    /** Draws the module into {@code canvas}. */
    void render(Minecraft mc, HudCanvas canvas);
}
