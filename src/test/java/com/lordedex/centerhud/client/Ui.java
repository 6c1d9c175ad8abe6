package com.lordedex.centerhud.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordedex.centerhud.TestGame;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

import org.lwjgl.glfw.GLFW;

/** A player's hands on the stand-in game: keys, clicks on what a frame drew, the config file. */
public final class Ui {
    public static final Minecraft MC = TestGame.MC;

    private Ui() {}

    public static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
    }

    /** Binds a mod key in Controls, as a player does. */
    public static void bind(String name, int key) {
        MC.options.keyMappings.stream().filter(m -> m.getName().equals("key.centerhud." + name)).findFirst()
                .orElseThrow().setKey(InputConstants.Type.KEYSYM.getOrCreate(key));
    }

    /** Presses a key {@code times} times, then one client tick. */
    public static void press(int key, int times) {
        for (int i = 0; i < times; i++) MC.pressKey(key);
        MC.tick();
    }

    public static void press(int key) {
        press(key, 1);
    }

    public static List<Drawn> drawn() {
        return TestGame.frame().texts();
    }

    public static List<String> texts() {
        return TestGame.texts();
    }

    /** The text drawn exactly as {@code text}, the n-th of them; fails when there is none. */
    public static Drawn find(String text, int n) {
        List<Drawn> all = drawn().stream().filter(d -> d.text().equals(text)).toList();
        if (all.size() <= n) throw new AssertionError("no '" + text + "' #" + n + " in " + texts());
        return all.get(n);
    }

    /** Clicks the widget that drew {@code text}. */
    public static void click(String text) {
        Drawn d = find(text, 0);
        MC.clickMouse(d.x() + 1, d.y() + 1);
    }

    /** Clicks a text box at (x, y), empties it and types {@code value}. */
    public static void retype(int x, int y, String value) {
        MC.clickMouse(x, y);
        for (int i = 0; i < 30; i++) MC.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        MC.typeText(value);
    }
}
