package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

/**
 * Stand-in for Minecraft 26.2's client. It holds the state the host sets (player, level, what the
 * crosshair hits, window, screen, options) and plays the parts of the game loop the mod hooks
 * into: client ticks, a frame of the HUD with the open screen over it, and the keyboard and mouse
 * handlers feeding screens and key mappings.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** The old screen is told it was removed; the new one gets the scaled window size and builds. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** One client tick; the END_CLIENT_TICK listeners run at its end. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws one frame: the HUD elements in their order, then the open screen over them. */
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.extractAll(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 1f);
        return graphics;
    }

    /** A key press: an open screen sees it first, else every mapping bound to the key is clicked. */
    public void pressKey(int glfwKey) {
        if (screen != null && screen.keyPressed(glfwKey)) return;
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(glfwKey));
    }

    /** Typed characters go to the open screen's focused widget. */
    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (screen != null) screen.charTyped(c);
        }
    }

    /** A left click: press and release at one point. */
    public void clickMouse(double x, double y) {
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        if (screen != null) screen.mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /** A left-button drag: press at one point, move to another with the button held, release. */
    public void dragMouse(double fromX, double fromY, double toX, double toY) {
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(fromX, fromY, 0), false);
        if (screen != null) {
            screen.mouseDragged(new MouseButtonEvent(toX, toY, 0), toX - fromX, toY - fromY);
        }
        if (screen != null) screen.mouseReleased(new MouseButtonEvent(toX, toY, 0));
    }

    public void scrollMouse(double x, double y, double amount) {
        if (screen != null) screen.mouseScrolled(x, y, 0, amount);
    }
}
