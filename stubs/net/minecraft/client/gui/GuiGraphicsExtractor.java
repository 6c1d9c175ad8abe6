package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft 26.2's GUI draw collector. Nothing is rendered: each fill and text is
 * recorded at its position through the pose, so a run can show and check what a frame drew.
 */
public class GuiGraphicsExtractor {
    /** One draw call in screen pixels; {@code text} is null for a fill. */
    public record Drawn(String text, int x, int y, int x2, int y2, int color) {
        @Override
        public String toString() {
            return text != null ? String.format("text (%d,%d) #%08X %s", x, y, color, text)
                    : String.format("fill (%d,%d)-(%d,%d) #%08X", x, y, x2, y2, color);
        }
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(null, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        Vector2f end = pose.transformPosition(x + font.width(text), y + font.lineHeight, new Vector2f());
        drawn.add(new Drawn(text.getString(), Math.round(at.x), Math.round(at.y), Math.round(end.x),
                Math.round(end.y), color));
    }

    /** Every draw of the frame, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }

    /** The texts of the frame, in order. */
    public List<Drawn> texts() {
        return drawn.stream().filter(d -> d.text() != null).toList();
    }
}
