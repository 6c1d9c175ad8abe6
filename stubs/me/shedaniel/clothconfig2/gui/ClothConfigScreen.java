/*
 * Shows the selected category's visible rows as widgets, rebuilding them on each tab click or
 * scroll step.
 */
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Replacement for Cloth Config's tabbed screen: the title, a tab button per category, the
 * selected category's entries in 24 px rows that scroll with the wheel, the first error, and
 * Cancel and Save buttons. Save stores every entry and returns to the parent; an entry in error
 * blocks it.
 */
public final class ClothConfigScreen extends AbstractConfigScreen {
    private static final int LIST_TOP = 48;
    private static final int ROW = 24;

    private int selected;
    private int scroll;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(parent, title, categories, savingRunnable);
    }

    private List<AbstractConfigListEntry<?>> entries() {
        return categories.get(selected).getEntries();
    }

    private int visibleRows() {
        return Math.max(1, (height - 36 - LIST_TOP) / ROW);
    }

    @Override
    protected void init() {
        int tabWidth = Math.min(100, (width - 20) / Math.max(1, categories.size()));
        for (int i = 0; i < categories.size(); i++) {
            int index = i;
            addRenderableWidget(Button.builder(categories.get(i).getCategoryKey(), b -> {
                selected = index;
                scroll = 0;
                rebuildWidgets();
            }).bounds(10 + i * tabWidth, 20, tabWidth - 2, 20).build());
        }
        List<AbstractConfigListEntry<?>> entries = entries();
        for (int row = 0; row < visibleRows() && scroll + row < entries.size(); row++) {
            AbstractConfigListEntry<?> entry = entries.get(scroll + row);
            entry.layout(16, LIST_TOP + row * ROW, width - 32);
            for (AbstractWidget widget : entry.children()) addRenderableWidget(widget);
        }
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(width / 2 - 154, height - 26, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
            if (getFirstError().isPresent()) return;
            saveAll(true);
            minecraft.setScreen(parent);
        }).bounds(width / 2 + 4, height - 26, 150, 20).build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int last = Math.max(0, entries().size() - visibleRows());
        // Moves one whole row per wheel step and rebuilds the widgets, whereas Cloth Config's list
        // scrolls smoothly by pixels.
        scroll = Math.max(0, Math.min(last, scroll - (int) Math.signum(scrollY)));
        rebuildWidgets();
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(font, title, (width - font.width(title)) / 2, 6, 0xFFFFFFFF, true);
        List<AbstractConfigListEntry<?>> entries = entries();
        Optional<Component> hovered = Optional.empty();
        for (int row = 0; row < visibleRows() && scroll + row < entries.size(); row++) {
            AbstractConfigListEntry<?> entry = entries.get(scroll + row);
            int y = LIST_TOP + row * ROW;
            entry.extractLabel(graphics, font, 16, y);
            if (mouseX >= 16 && mouseX < width / 2 && mouseY >= y && mouseY < y + 20) hovered = entry.getTooltip();
        }
        getFirstError().ifPresent(error -> graphics.text(font, error, 16, height - 38, 0xFFFF5555, true));
        // The tooltip is plain yellow text beside the cursor, shown only over a row's left half,
        // where Cloth Config draws a framed tooltip box.
        hovered.ifPresent(tip -> graphics.text(font, tip, mouseX + 12, mouseY - 12, 0xFFFFFFA0, true));
    }
}
