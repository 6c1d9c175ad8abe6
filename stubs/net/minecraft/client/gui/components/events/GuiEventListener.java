package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

/** Stand-in for Minecraft 26.2's GUI input listener: mouse, typed characters and keys. */
public interface GuiEventListener {
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    default boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    default boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    /**
     * These take a bare char and key, not the game's event objects.
     */
    default boolean charTyped(char c) {
        return false;
    }

    default boolean keyPressed(int glfwKey) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    default void setFocused(boolean focused) {}
}
