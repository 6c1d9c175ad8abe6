package com.lordedex.centerhud.client.config;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A config screen row that is a single button: pressing it runs the action. It holds no value,
 * so it has nothing to save.
 */
public final class ConfigActionEntry extends AbstractConfigListEntry<Void> {
    private final Button button;

    public ConfigActionEntry(Component label, Runnable action) {
        super(label);
        this.button = Button.builder(label, b -> action.run()).bounds(0, 0, 200, 20).build();
    }

    @Override
    public List<? extends AbstractWidget> children() {
        return List.of(button);
    }

    /** The button spans the whole row. */
    @Override
    public void layout(int x, int y, int width) {
        button.setPosition(x, y);
        button.setWidth(width);
    }

    /** The button carries the label, so no separate one is drawn. */
    @Override
    public void extractLabel(GuiGraphicsExtractor graphics, Font font, int x, int y) {}
}
