/*
 * Loads hand-written config files and checks what ModConfig.INSTANCE holds and what it writes
 * back. That covers plain values, defaults for missing keys, migration from an old version,
 * clearing of unusable position flags and a stale waypoint index, and the layout reset. The load
 * helper starts from a reset game, then replaces the file and loads it again.
 */
package com.lordedex.centerhud.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.Ui;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    private static ModConfig load(String json) throws Exception {
        TestGame.reset();
        Files.writeString(TestGame.CONFIG, json);
        ModConfig.load();
        return ModConfig.INSTANCE;
    }

    @Test
    void existingFileLoadsAndEmptyOrMalformedFileGivesDefaults() throws Exception {
        ModConfig cfg = load("{\"configVersion\": 3, \"hostileRadius\": 40, \"sctEnabled\": false}");
        assertEquals(40, cfg.hostileRadius);
        assertFalse(cfg.sctEnabled);
        // A key missing from the file keeps its default of 16.
        assertEquals(16, cfg.passiveRadius);

        cfg = load("");
        assertEquals(16, cfg.hostileRadius);
        assertTrue(cfg.sctEnabled);
        // An empty file gives defaults and is left empty rather than rewritten.
        assertEquals("", Files.readString(TestGame.CONFIG));

        cfg = load("{\"hostileRadius\": 40,");
        assertEquals(16, cfg.hostileRadius, "a malformed file gives defaults");
    }

    @Test
    void legacyFileIsMigratedAndRewritten() throws Exception {
        ModConfig cfg = load("{\"configVersion\": 1, \"barsPosCustom\": true, \"barsPosX\": 300, \"barsPosY\": 120,"
                + " \"hostileRadius\": 20}");
        // Version 1 loses its custom bars flag but keeps the coordinates, and the file is
        // rewritten at version 3 with the other values kept.
        assertFalse(cfg.barsPosCustom);
        assertEquals(300, cfg.barsPosX);
        assertEquals(3, cfg.configVersion);
        assertEquals(3, Ui.file().get("configVersion").getAsInt());
        assertFalse(Ui.file().get("barsPosCustom").getAsBoolean());
        assertEquals(20, Ui.file().get("hostileRadius").getAsInt());
    }

    @Test
    void unsetOrOffScreenFlagsAndStaleWaypointAreCleared() throws Exception {
        ModConfig cfg = load("{\"configVersion\": 3, \"lookPosCustom\": true, \"effectsPosCustom\": true,"
                + " \"effectsPosX\": 9000, \"effectsPosY\": 40, \"speedPosCustom\": true, \"speedPosY\": 5,"
                + " \"counterPosCustom\": true, \"counterPosX\": -600, \"activeWaypoint\": 2,"
                + " \"waypoints\": [{\"name\": \"Home\", \"x\": 1, \"y\": 2, \"z\": 3}]}");
        // A flag is cleared when its position is missing (look) or far off screen (effects at x
        // 9000, counter at x -600), while speed, with only y 5 set, stays custom.
        assertFalse(cfg.lookPosCustom);
        assertFalse(cfg.effectsPosCustom);
        assertFalse(cfg.counterPosCustom);
        assertTrue(cfg.speedPosCustom);
        // Active waypoint 2 points past the single waypoint in the list, so it becomes -1 and the
        // file is rewritten with it.
        assertEquals(-1, cfg.activeWaypoint);
        assertEquals(-1, Ui.file().get("activeWaypoint").getAsInt());
        assertFalse(Ui.file().get("lookPosCustom").getAsBoolean());
    }

    @Test
    void resetLayoutZeroesPositionsAndSaves() throws Exception {
        ModConfig cfg = load("{\"configVersion\": 3, \"elytraPosCustom\": true, \"elytraPosX\": 40,"
                + " \"elytraPosY\": 50, \"globalOffsetX\": 12, \"hostileRadius\": 30}");
        assertTrue(cfg.elytraPosCustom);
        // resetLayout writes the file itself: the elytra flag and position and the global offset
        // go to zero, while the hostile radius of 30 is kept.
        ModConfig.resetLayout();
        JsonObject saved = Ui.file();
        assertFalse(saved.get("elytraPosCustom").getAsBoolean());
        assertEquals(0, saved.get("elytraPosX").getAsInt());
        assertEquals(0, saved.get("globalOffsetX").getAsInt());
        assertEquals(30, saved.get("hostileRadius").getAsInt());
    }
}
