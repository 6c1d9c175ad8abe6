package com.lordedex.centerhud.client.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * Thin facade over the per-frame {@code GuiGraphicsExtractor} so the element
 * classes don't touch vanilla's graphics API directly. Honors a master alpha
 * so fading applies in exactly one place.
 */
public final class HudCanvas {

    private final GuiGraphicsExtractor graphics;
    private final int screenWidth;
    private final int screenHeight;
    private final Font font;
    /** Master alpha 0..1 applied to every draw. */
    private float alpha = 1.0f;

    public HudCanvas(GuiGraphicsExtractor graphics, int screenWidth, int screenHeight) {
        this.graphics = graphics;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The font is captured once, when the canvas is created.
        this.font = Minecraft.getInstance().font;
    }

    public int width() { return screenWidth; }
    public int height() { return screenHeight; }

    public Font font() { return font; }

    /** Sets the alpha multiplier applied to all subsequent draws this frame. */
    public void setAlpha(float value) {
        this.alpha = Math.max(0f, Math.min(1f, value));
    }

    public float alpha() { return alpha; }

    /**
     * Scales the matrix around a pivot so everything drawn until
     * {@link #popScale()} grows or shrinks about that point. Safe with a
     * non-positive factor, which is replaced by the identity so a stray call
     * can't collapse the element to nothing.
     */
    public void pushScale(float factor, float cx, float cy) {
        // A non-positive factor still pushes a matrix, so popScale stays balanced.
        if (factor <= 0f) factor = 1f;
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        // Translate, scale, translate back keeps the pivot (cx, cy) fixed in place.
        pose.translate(cx, cy);
        pose.scale(factor, factor);
        pose.translate(-cx, -cy);
    }

    public void popScale() { popPose(); }

    /**
     * Rotates the matrix around a pivot by {@code degrees}, same push/pop contract as
     * {@link #pushScale}.
     */
    public void pushRotate(float degrees, float cx, float cy) {
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(cx, cy);
        pose.rotate((float) Math.toRadians(degrees));
        pose.translate(-cx, -cy);
    }

    /**
     * popRotate and popScale pop the same stack, so they must close pushes in reverse order.
     */
    public void popRotate() { popPose(); }

    private void popPose() {
        graphics.pose().popMatrix();
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int c = applyAlpha(argb);
        graphics.fill(x1, y1, x2, y2, c);
    }

    /** Draws a plain String with shadow, as a literal Component so
     *  HUD labels never get routed through the translation system. */
    public void text(String text, int x, int y, int argb) {
        text(Component.literal(text), x, y, argb, true);
    }

    /** Draws a Component with an optional drop shadow. */
    public void text(Component text, int x, int y, int argb, boolean shadow) {
        int c = applyAlpha(argb);
        graphics.text(font, text, x, y, c, shadow);
    }

    /** Draws a horizontal bar, background plus fill, given a 0..1 fraction. */
    public void bar(int x, int y, int width, int height, float fraction, int fillArgb, int bgArgb) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        // background track
        fill(x, y, x + width, y + height, bgArgb);
        // Zero filled width skips the fill call. Both fills go through the master alpha.
        int filled = Math.round(width * fraction);
        if (filled > 0) {
            fill(x, y, x + filled, y + height, fillArgb);
        }
    }

    private int applyAlpha(int argb) {
        // At full alpha the color passes through unchanged.
        if (alpha >= 0.999f) return argb;
        int a = (argb >>> 24) & 0xFF;
        // Only the alpha byte is scaled: for example, 200 at 0.5 becomes 100. RGB stays the same.
        int na = Math.round(a * alpha);
        return (na << 24) | (argb & 0x00FFFFFF);
    }
}
