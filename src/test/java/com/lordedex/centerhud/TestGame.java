package com.lordedex.centerhud;

import com.lordedex.centerhud.client.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The game and loader side of the tests: the mod is started once per test JVM the way the loader
 * starts it, on a game dir of its own, with a window and a player in the overworld.
 */
public final class TestGame {
    public static final Minecraft MC = new Minecraft();
    public static final Path CONFIG;
    /** What the mod logged while it started. */
    public static final String START_LOG;

    static {
        MC.getWindow().setGuiScaledSize(480, 270);
        newWorld();
        try {
            Path gameDir = Files.createTempDirectory("centerhud-game");
            FabricLoader.getInstance().setGameDir(gameDir);
            CONFIG = gameDir.resolve("config/centerhud.json");
            START_LOG = log(() -> {
                try {
                    FabricLoader.getInstance().launch();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {}

    /** A fresh overworld with only a full-health player at (0.5, 64, 0.5), facing south. */
    public static LocalPlayer newWorld() {
        MC.level = new ClientLevel(Level.OVERWORLD);
        MC.player = new LocalPlayer("Steve");
        MC.player.setPos(0.5, 64, 0.5);
        MC.level.addEntity(MC.player);
        MC.hitResult = null;
        MC.options.hideGui = false;
        return MC.player;
    }

    /** Back to play in a fresh world, with the config file deleted and loaded again as defaults. */
    public static LocalPlayer reset() throws Exception {
        MC.setScreen(null);
        Files.deleteIfExists(CONFIG);
        ModConfig.load();
        return newWorld();
    }

    public static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        MC.level.addEntity(entity);
        return entity;
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) MC.tick();
    }

    public static GuiGraphicsExtractor frame() {
        return MC.extractFrame(0, 0);
    }

    public static List<String> texts() {
        return frame().texts().stream().map(GuiGraphicsExtractor.Drawn::text).toList();
    }

    /** The text drawn in a frame that starts with {@code prefix}; fails when there is none. */
    public static GuiGraphicsExtractor.Drawn text(GuiGraphicsExtractor frame, String prefix) {
        return frame.texts().stream().filter(d -> d.text().startsWith(prefix)).findFirst()
                .orElseThrow(() -> new AssertionError("no text '" + prefix + "' in " + frame.texts()));
    }

    /** Runs {@code action} and returns what the mod logged meanwhile. */
    public static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
