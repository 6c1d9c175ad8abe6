/*
 * Lets the player add, activate, clear and delete waypoints stored in ModConfig.INSTANCE, with a
 * name box and X/Y/Z boxes prefilled from the player's block position. Each change edits the
 * shared config and calls ModConfig.save() right away. Then one of two things happens: activating
 * closes back to the parent screen, and adding or deleting opens a fresh WaypointScreen with the
 * same parent, so init() recounts the rows and rebuilds the row buttons with current indexes.
 * init() sets listTop and rows, which drawLabels() reuses so the text lines up with the buttons.
 */
package com.lordedex.centerhud.client.config;

import com.lordedex.centerhud.client.ClientAccess;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.util.VersionCompat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Compact waypoint manager: save / activate / delete points, then returns to the
 * parent screen.
 */
public final class WaypointScreen extends Screen {
    /**
     * Caps the listed rows; waypoints past this count, or past what fits on screen, stay saved but
     * get no row.
     */
    private static final int MAX_ROWS = 8;

    private final Screen parent;
    private EditBox nameBox;
    private EditBox xBox;
    private EditBox yBox;
    private EditBox zBox;
    /**
     * Both are set in init() and read by drawLabels(), so row labels match the row buttons.
     */
    private int listTop;
    private int rows;

    public WaypointScreen(Screen parent) {
        super(Component.translatable("screen.centerhud.waypoints"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        Minecraft mc = Minecraft.getInstance();
        ModConfig cfg = ModConfig.INSTANCE;
        int cx = width / 2;
        int top = 40;

        // --- New waypoint inputs ----------
        nameBox = new EditBox(mc.font, cx - 152, top, 100, 18,
                Component.translatable("screen.centerhud.waypoints.name"));
        nameBox.setMaxLength(24);
        xBox = new EditBox(mc.font, cx - 48, top, 60, 18, Component.literal("X"));
        yBox = new EditBox(mc.font, cx + 16, top, 60, 18, Component.literal("Y"));
        zBox = new EditBox(mc.font, cx + 80, top, 60, 18, Component.literal("Z"));
        // floor rather than a plain cast, so negative positions round down: x = -3.5 gives -4,
        // where (int) would give -3. With no player the boxes start empty.
        if (mc.player != null) {
            xBox.setValue(String.valueOf((int) Math.floor(mc.player.getX())));
            yBox.setValue(String.valueOf((int) Math.floor(mc.player.getY())));
            zBox.setValue(String.valueOf((int) Math.floor(mc.player.getZ())));
        }
        addRenderableWidget(nameBox);
        addRenderableWidget(xBox);
        addRenderableWidget(yBox);
        addRenderableWidget(zBox);

        // --- Action buttons -----------------
        addRenderableWidget(Button.builder(Component.translatable("screen.centerhud.waypoints.set"),
                b -> addWaypoint(true)).bounds(cx - 152, top + 24, 96, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.centerhud.waypoints.save"),
                b -> addWaypoint(false)).bounds(cx - 52, top + 24, 96, 20).build());
        // Only deactivates the current waypoint; the saved list is unchanged and the screen stays
        // open.
        addRenderableWidget(Button.builder(Component.translatable("screen.centerhud.waypoints.clear"), b -> {
            ModConfig.INSTANCE.activeWaypoint = -1;
            ModConfig.save();
        }).bounds(cx + 48, top + 24, 96, 20).build());

        // --- Saved list -------------
        listTop = top + 62;
        // Each row takes 22 px, and 36 px at the bottom are kept for the Done button. For example,
        // height 240 gives listTop 102 and (240-36-102)/22 = 4 rows; Math.max keeps the count at 0
        // on very short screens.
        int available = Math.max(0, (height - 36 - listTop) / 22);
        rows = Math.min(Math.min(MAX_ROWS, available), cfg.waypoints.size());
        for (int i = 0; i < rows; i++) {
            // A copy fixed per iteration, so each button's lambda keeps its own row index.
            final int index = i;
            int ry = listTop + i * 22;
            addRenderableWidget(Button.builder(Component.translatable("screen.centerhud.waypoints.row_set"), b -> {
                ModConfig.INSTANCE.activeWaypoint = index;
                ModConfig.save();
                onClose();
            }).bounds(cx + 44, ry, 50, 18).build());
            addRenderableWidget(Button.builder(Component.literal("X"), b -> deleteWaypoint(index))
                    .bounds(cx + 98, ry, 18, 18).build());
        }

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx - 50, height - 28, 100, 20).build());
    }

    /**
     * If any coordinate box does not parse as an int, this returns without changing or saving
     * anything.
     */
    private void addWaypoint(boolean activate) {
        Integer x = parseInt(xBox.getValue());
        Integer y = parseInt(yBox.getValue());
        Integer z = parseInt(zBox.getValue());
        if (x == null || y == null || z == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        ModConfig cfg = ModConfig.INSTANCE;

        ModConfig.Waypoint wp = new ModConfig.Waypoint();
        String name = nameBox.getValue().trim();
        // An empty name is numbered from the list size, so with 2 saved waypoints it becomes
        // "Waypoint 3".
        wp.name = name.isEmpty() ? "Waypoint " + (cfg.waypoints.size() + 1) : name;
        wp.x = x;
        wp.y = y;
        wp.z = z;
        if (mc.level != null) {
            wp.dimension = VersionCompat.dimensionId(mc.level);
        }
        cfg.waypoints.add(wp);
        if (activate) {
            // The new entry was appended, so its index is size - 1.
            cfg.activeWaypoint = cfg.waypoints.size() - 1;
        }
        ModConfig.save();

        if (activate) {
            onClose();
        } else {
            ClientAccess.setScreen(mc, new WaypointScreen(parent));
        }
    }

    /**
     * Keeps activeWaypoint pointing at the same entry. For example, with active 3: deleting 1
     * makes it 2, deleting 3 makes it -1, and deleting 4 leaves it 3.
     */
    private void deleteWaypoint(int index) {
        ModConfig cfg = ModConfig.INSTANCE;
        if (index < 0 || index >= cfg.waypoints.size()) {
            return;
        }
        cfg.waypoints.remove(index);
        if (cfg.activeWaypoint == index) {
            cfg.activeWaypoint = -1;
        } else if (cfg.activeWaypoint > index) {
            cfg.activeWaypoint--;
        }
        ModConfig.save();
        ClientAccess.setScreen(Minecraft.getInstance(), new WaypointScreen(parent));
    }

    /**
     * Returns null for empty or non-numeric text and for values outside int range, since
     * Integer.parseInt throws NumberFormatException for all of these.
     */
    private static Integer parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        ClientAccess.setScreen(Minecraft.getInstance(), parent);
    }

    /**
     * Labels sit at y 29, just above the input boxes at y 40. Row text is offset 5 px inside each
     * 18 px row, and the active row is prefixed with "> " and drawn in its own color.
     */
    private void drawLabels(HudCanvas canvas) {
        Minecraft mc = Minecraft.getInstance();
        ModConfig cfg = ModConfig.INSTANCE;
        int cx = width / 2;

        canvas.text(title, cx - mc.font.width(title) / 2, 14, 0xFFFFFFFF, true);
        canvas.text(Component.translatable("screen.centerhud.waypoints.name"), cx - 152, 29, 0xFFAAAAAA, true);
        canvas.text(Component.literal("X"), cx - 48, 29, 0xFFAAAAAA, true);
        canvas.text(Component.literal("Y"), cx + 16, 29, 0xFFAAAAAA, true);
        canvas.text(Component.literal("Z"), cx + 80, 29, 0xFFAAAAAA, true);
        if (!cfg.waypoints.isEmpty()) {
            canvas.text(Component.translatable("screen.centerhud.waypoints.saved"), cx - 152, listTop - 11,
                    0xFFAAAAAA, true);
        }
        for (int i = 0; i < rows; i++) {
            ModConfig.Waypoint wp = cfg.waypoints.get(i);
            boolean active = cfg.activeWaypoint == i;
            // Locale.ROOT keeps the coordinate formatting the same whatever the player's locale
            // is.
            String label = String.format(Locale.ROOT, "%s  %d, %d, %d",
                    wp.name == null || wp.name.isEmpty() ? "Waypoint" : wp.name, wp.x, wp.y, wp.z);
            canvas.text(Component.literal((active ? "> " : "") + label), cx - 152, listTop + i * 22 + 5,
                    active ? 0xFF55FFCC : 0xFFE0E0E0, true);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The screen and its widgets are drawn first, so the labels appear on top of them.
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        drawLabels(new HudCanvas(graphics, width, height));
    }
}
