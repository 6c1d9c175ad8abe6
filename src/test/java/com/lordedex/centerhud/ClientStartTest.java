/*
 * Checks what the loader's start of the mod leaves behind, using the one start per JVM that
 * TestGame makes. That covers the log lines, the module and key counts, the config file written
 * with defaults and a first drawn HUD. It also checks that each class the mixin config lists
 * exists.
 */
package com.lordedex.centerhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordedex.centerhud.client.hud.HudModuleRegistry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void loaderStartsTheModFromItsModJson() throws Exception {
        String log = TestGame.START_LOG;
        assertTrue(log.contains("Center HUD 0.3.0 starting on Minecraft 26.2"), log);
        // Eight modules and nine key mappings are expected, every key under the key.centerhud.
        // prefix, so the mod registers no key outside its own names.
        assertTrue(log.contains("Center HUD client ready (8 modules)"), log);
        assertEquals(8, HudModuleRegistry.modules().size());
        assertEquals(9, TestGame.MC.options.keyMappings.size());
        assertTrue(TestGame.MC.options.keyMappings.stream().map(KeyMapping::getName)
                .allMatch(name -> name.startsWith("key.centerhud.")));

        // The config file exists after start although no test wrote it, holding version 3 and the
        // default radius of 16.
        JsonObject written = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
        assertEquals(3, written.get("configVersion").getAsInt());
        assertEquals(16, written.get("hostileRadius").getAsInt());
        assertTrue(written.get("masterEnabled").getAsBoolean());

        // The HUD element draws the player's health through the registered modules.
        assertTrue(TestGame.texts().contains("20/20"));
    }

    @Test
    void mixinConfigListsTheCommonAndClientMixins() throws Exception {
        JsonObject config = JsonParser.parseString(new String(getClass().getResourceAsStream("/centerhud.mixins.json")
                .readAllBytes())).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        assertEquals("[\"ExampleMixin\"]", config.get("mixins").toString());
        assertEquals("[\"client.ScreenAccessor\",\"client.ParticleEngineMixin\"]", config.get("client").toString());
        // Class.forName throws for a listed name that has no class, which fails the test.
        for (String name : List.of("ExampleMixin", "client.ScreenAccessor", "client.ParticleEngineMixin")) {
            Class.forName(pkg + "." + name);
        }
    }
}
