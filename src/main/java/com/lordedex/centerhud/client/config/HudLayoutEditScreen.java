package com.lordedex.centerhud.client.config;

import com.lordedex.centerhud.client.ClientAccess;
import com.lordedex.centerhud.client.hud.HudLayoutEditor;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Layout editor — live drag-to-position over the real HUD.
 *
 * <p>Click-drag a widget to move it. Closing saves the config and returns
 * to the parent screen, if any.</p>
 *
 * <p>Coordinates are in GUI-scaled pixels (matches GuiGraphicsExtractor
 * render space); mouse events arrive in the same space automatically.</p>
 */
public final class HudLayoutEditScreen extends Screen {

    /**
     * Gives the screen to return to when closing. It may give null; closing then sets the screen
     * to null, which returns to gameplay.
     */
    private final Supplier<Screen> parent;

    public HudLayoutEditScreen() { this((Screen) null); }

    public HudLayoutEditScreen(Screen parent) { this(() -> parent); }

    public HudLayoutEditScreen(Supplier<Screen> parent) {
        super(Component.translatable("screen.centerhud.layout"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Seed demo float values so the editor always has something to show.
        HudLayoutEditor.seedDemoFloats();
    }

    /**
     * The editor does not pause, so the game and HUD keep updating while widgets are moved.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        // Flush any pending drag edit on the way out so the final position
        // isn't lost to an early-quit path that doesn't emit mouseReleased.
        HudLayoutEditor.endDrag();
        // removed() repeats endDrag and save, so both may run twice on one close and must tolerate
        // it.
        ModConfig.save();
        ClientAccess.setScreen(Minecraft.getInstance(), parent.get());
    }

    @Override
    public void removed() {
        // Cover close paths that bypass onClose.
        HudLayoutEditor.endDrag();
        ModConfig.save();
        super.removed();
    }

    // Empty background — the HUD/hotbar must remain visible so the player
    // can see what they're positioning.
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        Minecraft mc = Minecraft.getInstance();
        // Scaled size is read on every event, so a window resize during editing is picked up.
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Only a left click that beginDrag accepts is consumed. A miss, or any other button,
            // falls through to Screen's default handling.
            if (HudLayoutEditor.beginDrag(event.x(), event.y(), sw, sh)) {
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        Minecraft mc = Minecraft.getInstance();
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();
        // This returns true even when no drag started; dragTo is called for every drag event.
        HudLayoutEditor.dragTo(event.x(), event.y(), sw, sh);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // The drag ends before the release reaches Screen's handling.
        HudLayoutEditor.endDrag();
        return super.mouseReleased(event);
    }
}
