package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft 26.2's input key codes: a key is a type and a GLFW code. */
public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int code) {
            return new Key(this, code);
        }
    }

    public record Key(Type type, int value) {}
}
