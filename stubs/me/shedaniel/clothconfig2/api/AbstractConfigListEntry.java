package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Replacement for Cloth Config's list entry: one 20 px row of the config screen, with its label,
 * the widgets a player edits, an error that blocks saving, and a save step.
 */
public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;

    protected AbstractConfigListEntry(Component fieldName) {
        this.fieldName = fieldName;
    }

    public Component getFieldName() {
        return fieldName;
    }

    /** The widgets of this row, placed by {@link #layout}. */
    public abstract List<? extends AbstractWidget> children();

    /** Places the widgets in the row that starts at (x, y) and is {@code width} wide. */
    public abstract void layout(int x, int y, int width);

    /** Draws the label at the row's left; red while the entry is in error. */
    public void extractLabel(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        graphics.text(font, fieldName, x, y + 6, getError().isPresent() ? 0xFFFF5555 : 0xFFE0E0E0, true);
    }

    public Optional<Component> getError() {
        return Optional.empty();
    }

    public Optional<Component> getTooltip() {
        return Optional.empty();
    }

    /** Hands the edited value to the entry's save consumer. */
    public void save() {}
}
