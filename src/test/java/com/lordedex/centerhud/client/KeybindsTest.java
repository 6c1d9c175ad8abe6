/*
 * Drives the mod's keys the way a player does, through Ui's bind and press helpers, and reads the
 * result from the open screen, the saved file and the drawn HUD. Each test starts from
 * TestGame.reset, which closes any screen and reloads the default config.
 */
package com.lordedex.centerhud.client;

import static com.lordedex.centerhud.client.Ui.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.config.HudLayoutEditScreen;
import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.config.WaypointScreen;

import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class KeybindsTest {
    @Test
    void oTogglesTheLayoutEditorOnlyOverGameplay() throws Exception {
        TestGame.reset();
        press(GLFW_KEY_O);
        assertInstanceOf(HudLayoutEditScreen.class, MC.screen);
        press(GLFW_KEY_O);
        assertNull(MC.screen);
        // Any other open screen, here an anonymous game menu, makes O do nothing.
        Screen menu = new Screen(Component.literal("Game Menu")) {};
        MC.setScreen(menu);
        press(GLFW_KEY_O);
        assertSame(menu, MC.screen);
    }

    @Test
    void boundKeysOpenConfigOverTheScreenAndWaypointsOnlyFromGameplay() throws Exception {
        TestGame.reset();
        press(GLFW_KEY_K);
        press(GLFW_KEY_J);
        // K and J do nothing here, as the config and waypoint keys start unbound.
        assertNull(MC.screen, "unbound by default");
        bind("open_config", GLFW_KEY_K);
        bind("waypoints", GLFW_KEY_J);
        press(GLFW_KEY_J);
        Screen waypoints = assertInstanceOf(WaypointScreen.class, MC.screen);
        press(GLFW_KEY_K);
        Screen config = assertInstanceOf(AbstractConfigScreen.class, MC.screen);
        press(GLFW_KEY_J);
        // With the config screen open the waypoints key is ignored; Escape then returns to the
        // waypoint screen the config was opened over.
        assertSame(config, MC.screen);
        press(GLFW_KEY_ESCAPE);
        assertSame(waypoints, MC.screen, "the config screen returns to the screen it opened over");
    }

    @Test
    void counterKeysToggleAndStepRadiiWithin1To128AndSave() throws Exception {
        TestGame.reset();
        bind("toggle_hostile", GLFW_KEY_1);
        bind("toggle_passive", GLFW_KEY_2);
        bind("hostile_radius_up", GLFW_KEY_3);
        bind("hostile_radius_down", GLFW_KEY_4);
        bind("passive_radius_up", GLFW_KEY_5);
        bind("passive_radius_down", GLFW_KEY_6);
        press(GLFW_KEY_1);
        press(GLFW_KEY_2);
        // Each press steps the radius by one: the default 16 plus three presses gives 19, and
        // every step is written to the file at once.
        press(GLFW_KEY_3, 3);
        assertFalse(file().get("entityCounterHostile").getAsBoolean());
        assertFalse(file().get("entityCounterPassive").getAsBoolean());
        assertEquals(19, file().get("hostileRadius").getAsInt());
        // 200 more up presses stop at 128 and 300 down presses stop at 1; then one down gives 127
        // and two up give 3.
        press(GLFW_KEY_3, 200);
        press(GLFW_KEY_6, 300);
        assertEquals(128, ModConfig.INSTANCE.hostileRadius);
        assertEquals(1, ModConfig.INSTANCE.passiveRadius);
        press(GLFW_KEY_4);
        press(GLFW_KEY_5, 2);
        assertEquals(127, file().get("hostileRadius").getAsInt());
        assertEquals(3, file().get("passiveRadius").getAsInt());
        // Pressing 1 again turns the hostile counter back on, showing zero hostiles within the new
        // radius of 127.
        press(GLFW_KEY_1);
        assertTrue(texts().contains("Hostile [0] r=127"));
    }
}
