/*
 * Drives the HUD layout editor opened with O. Each visible HUD group gets a handle labelled with
 * its name and position, and dragging one moves the group. The new position is saved to the file
 * on release or on close. Handles are found by their label followed by two spaces, and drags start
 * one pixel inside the handle's text.
 */
package com.lordedex.centerhud.client.config;

import static com.lordedex.centerhud.client.Ui.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;

import com.google.gson.JsonObject;
import com.lordedex.centerhud.TestGame;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class LayoutEditorTest {
    static Drawn handle(String label) {
        return TestGame.text(MC.extractFrame(0, 0), label + "  ");
    }

    /** Drags the handle labelled {@code label} by (dx, dy) screen pixels. */
    static void drag(String label, int dx, int dy) {
        Drawn h = handle(label);
        MC.dragMouse(h.x() + 1, h.y() + 1, h.x() + 1 + dx, h.y() + 1 + dy);
    }

    @Test
    void handlesForEachVisibleGroupOverTheLiveHudAndAMissFallsThrough() throws Exception {
        TestGame.reset();
        // Turning off the look target hides the Target group, so it must have no handle.
        ModConfig.INSTANCE.lookTarget = false;
        press(GLFW_KEY_O);
        List<String> t = texts();
        // The HUD stays live under the editor, with sample combat texts and the counter panel
        // drawn beside the handles.
        assertTrue(t.containsAll(List.of("20/20", "Hostile [0] r=16", "Bars  240, 135", "Effects  346, 8",
                "Info  200, 192", "Elytra  290, 180", "Waypoint  240, 32", "Incoming  120, 95", "Outgoing  280, 95",
                "Notify  200, 138", "Counters  4, 4",
                "Drag a box to move that HUD group. Esc or the edit key saves and closes.",
                "-12.0", "+4.0", "!8.0 crit", "+5xp")), t.toString());
        assertFalse(t.stream().anyMatch(s -> s.startsWith("Target")), "a hidden group has no handle");

        String before = Files.readString(TestGame.CONFIG);
        // A click where there is no handle returns false, so the event passes on, and a drag
        // starting there leaves the file unchanged.
        assertFalse(MC.screen.mouseClicked(new MouseButtonEvent(470, 200, 0), false));
        MC.dragMouse(470, 200, 300, 100);
        assertEquals(before, Files.readString(TestGame.CONFIG));
    }

    @Test
    void dragMovesTheGroupAndReleaseOrCloseSaves() throws Exception {
        TestGame.reset();
        press(GLFW_KEY_O);
        // Notify starts at 200, 138; moving it by (60, -78) puts it at 260, 60 and marks only that
        // group custom.
        drag("Notify", 60, -78);
        assertTrue(texts().contains("Notify  260, 60"));
        JsonObject f = file();
        assertTrue(f.get("sctNotifyPosCustom").getAsBoolean());
        assertEquals(260, f.get("sctNotifyX").getAsInt());
        assertEquals(60, f.get("sctNotifyY").getAsInt());
        assertFalse(f.get("sctIncomingPosCustom").getAsBoolean());

        // close while the button is still held
        MC.screen.mouseClicked(new MouseButtonEvent(261, 61, 0), false);
        // A drag of (40, 20) with the button still down moves the group on screen but not in the
        // file, until O closes the editor and saves 300, 80.
        MC.screen.mouseDragged(new MouseButtonEvent(301, 81, 0), 40, 20);
        assertEquals(260, file().get("sctNotifyX").getAsInt());
        press(GLFW_KEY_O);
        assertNull(MC.screen);
        assertEquals(300, file().get("sctNotifyX").getAsInt());
        assertEquals(80, file().get("sctNotifyY").getAsInt());
    }

    @Test
    void dragUnderGlobalScaleAndOffsetStoresTheInverseAndStaysOnScreen() throws Exception {
        TestGame.reset();
        ModConfig.INSTANCE.globalScale = 2;
        ModConfig.INSTANCE.globalOffsetX = 10;
        ModConfig.INSTANCE.globalOffsetY = 5;
        press(GLFW_KEY_O);
        // Scaled by 2 about (250, 140): the 150x110 counter panel fits local x 127..326, y 72..184.
        assertEquals("Counters  127, 72", handle("Counters").text());
        drag("Counters", 40, 40);
        assertEquals("Counters  147, 74", handle("Counters").text(), "x moves 40/2, y stops at the bottom bound");
        // The file stores the local position minus the global offset: 147 - 10 = 137 and 74 - 5 =
        // 69.
        assertEquals(137, file().get("counterPosX").getAsInt());
        assertEquals(69, file().get("counterPosY").getAsInt());
        // A large drag is clamped at local x 213 and y 72, which are saved as 203 and 67 after the
        // same offset.
        drag("Counters", 600, -100);
        assertEquals("Counters  213, 72", handle("Counters").text());
        assertEquals(203, file().get("counterPosX").getAsInt());
        assertEquals(67, file().get("counterPosY").getAsInt());
    }
}
