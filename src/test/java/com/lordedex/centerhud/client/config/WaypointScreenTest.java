/*
 * Drives the waypoint screen through the test game: a key bound to "waypoints" opens it, text
 * inputs at fixed screen positions are retyped, and buttons are clicked by their drawn label. Each
 * test starts from TestGame.reset() and checks both what the screen draws and what file() reads
 * back from the saved config. In that file the "waypoints" array and the "activeWaypoint" index
 * hold the persisted state, with -1 meaning nothing is tracked. clickRow finds a list row by its
 * drawn text and then the button drawn on that row's y.
 */
package com.lordedex.centerhud.client.config;

import static com.lordedex.centerhud.client.Ui.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_J;

import com.google.gson.JsonObject;
import com.lordedex.centerhud.TestGame;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WaypointScreenTest {
    /**
     * NAME and X are the x positions of the name and x-coordinate inputs, and INPUTS_Y is the y of
     * the whole input row; retype and the INPUTS_Y filter only work while these match the screen's
     * layout.
     */
    static final int NAME = 90, X = 200, INPUTS_Y = 45;

    static void open() {
        // The key is bound on every call, so open() does not rely on a binding left by an earlier
        // step; the assertion stops the test at once if the press did not open the screen.
        bind("waypoints", GLFW_KEY_J);
        press(GLFW_KEY_J);
        assertInstanceOf(WaypointScreen.class, MC.screen);
    }

    /** Clicks {@code button} on the listed row named {@code name}. */
    static void clickRow(String name, String button) {
        List<Drawn> drawn = drawn();
        // The tracked row is drawn with a "> " prefix, which is stripped so it still matches; the
        // two spaces after the name end the match, so "A" cannot pick a row named "AB".
        Drawn row = drawn.stream().filter(d -> d.text().replaceFirst("^> ", "").startsWith(name + "  "))
                .findFirst().orElseThrow();
        // The button is the first drawn text with that label on the row's y, so a row and its
        // buttons must share one y.
        Drawn b = drawn.stream().filter(d -> d.text().equals(button) && d.y() == row.y()).findFirst().orElseThrow();
        MC.clickMouse(b.x() + 1, b.y() + 1);
    }

    @Test
    void inputsHoldTheBlockPositionAndSetAddsActivatesAndCloses() throws Exception {
        TestGame.reset();
        MC.level = new ClientLevel(Level.NETHER);
        MC.level.addEntity(MC.player);
        MC.player.setPos(-0.5, 70.9, -3.2);
        open();
        // The inputs hold the block position, so each coordinate is floored: -0.5 gives -1, 70.9
        // gives 70 and -3.2 gives -4, while the name input starts empty.
        assertEquals(List.of("", "-1", "70", "-4"),
                drawn().stream().filter(d -> d.y() == INPUTS_Y).map(Drawn::text).toList());
        retype(NAME, INPUTS_Y, "Home");
        click("Add and track");
        assertNull(MC.screen);
        JsonObject wp = file().getAsJsonArray("waypoints").get(0).getAsJsonObject();
        assertEquals("Home", wp.get("name").getAsString());
        assertEquals(List.of(-1, 70, -4), List.of(wp.get("x").getAsInt(), wp.get("y").getAsInt(), wp.get("z").getAsInt()));
        // The dimension is stored from the level the player stands in, here the Nether.
        assertEquals("minecraft:the_nether", wp.get("dimension").getAsString());
        assertEquals(0, file().get("activeWaypoint").getAsInt());
    }

    @Test
    void saveReopensWithTheNewRowAndRowTrackAndClearMoveTheMarker() throws Exception {
        TestGame.reset();
        open();
        // Save with untouched inputs keeps the screen open and stores a default-named point at 0,
        // 64, 0.
        click("Save");
        assertInstanceOf(WaypointScreen.class, MC.screen);
        retype(X, INPUTS_Y, "5");
        click("Save");
        assertTrue(texts().containsAll(List.of("Waypoint 1  0, 64, 0", "Waypoint 2  5, 64, 0")), texts().toString());
        // Saving alone tracks nothing: the index stays -1 until Track or "Add and track".
        assertEquals(-1, file().get("activeWaypoint").getAsInt());

        clickRow("Waypoint 2", "Track");
        assertNull(MC.screen);
        assertEquals(1, file().get("activeWaypoint").getAsInt());
        open();
        assertTrue(texts().containsAll(List.of("Waypoint 1  0, 64, 0", "> Waypoint 2  5, 64, 0")));
        click("Stop tracking");
        assertEquals(-1, file().get("activeWaypoint").getAsInt());
        assertTrue(texts().contains("Waypoint 2  5, 64, 0"));
    }

    @Test
    void deleteKeepsTheActivePointAndBadCoordinatesSaveNothing() throws Exception {
        TestGame.reset();
        open();
        for (String name : List.of("A", "B", "C")) {
            retype(NAME, INPUTS_Y, name);
            click("Save");
        }
        clickRow("B", "Track");
        open();
        // With B tracked at index 1, deleting C after it keeps 1, deleting A before it shifts the
        // index to 0, and deleting B itself resets it to -1.
        clickRow("C", "X");
        assertEquals(1, file().get("activeWaypoint").getAsInt());
        clickRow("A", "X");
        assertEquals(0, file().get("activeWaypoint").getAsInt());
        assertTrue(texts().contains("> B  0, 64, 0"), texts().toString());
        clickRow("B", "X");
        assertEquals(-1, file().get("activeWaypoint").getAsInt());
        assertEquals(0, file().getAsJsonArray("waypoints").size());

        // An empty or non-numeric coordinate must leave the screen open and the config file byte
        // for byte unchanged.
        String before = Files.readString(TestGame.CONFIG);
        retype(X, INPUTS_Y, "");
        click("Save");
        retype(X, INPUTS_Y, "12a");
        click("Add and track");
        assertInstanceOf(WaypointScreen.class, MC.screen);
        assertEquals(before, Files.readString(TestGame.CONFIG));
    }
}
