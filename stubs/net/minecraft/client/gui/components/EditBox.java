package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft 26.2's text box: a click focuses it, then it takes typed text. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    @Override
    protected void onClick(MouseButtonEvent event) {
        setFocused(true);
    }

    @Override
    public boolean charTyped(char c) {
        if (!focused) return false;
        // Appends at the end and accepts any character, where Minecraft's box inserts at its
        // cursor and drops characters chat does not allow.
        if (value.length() < maxLength) value += c;
        return true;
    }

    /** Backspace deletes the last character; a focused box takes every other key too. */
    @Override
    public boolean keyPressed(int glfwKey) {
        if (!focused) return false;
        if (glfwKey == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(getX() - 1, getY() - 1, getX() + getWidth() + 1, getY() + getHeight() + 1,
                focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        graphics.text(font, Component.literal(value), getX() + 4, getY() + (getHeight() - 8) / 2, 0xFFE0E0E0, true);
    }
}
