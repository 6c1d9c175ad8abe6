package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * Replacement for Cloth Config's field entries. A text field is an edit box whose text must parse
 * and lie within min..max; a selector is a button stepping through its choices; a description has
 * no widget. Fields have a Reset button that restores the default.
 */
public final class FieldEntry<T> extends AbstractConfigListEntry<T> {
    private final Function<String, T> parser;
    private final Function<T, String> formatter;
    private final List<T> choices;
    private final Function<T, Component> namer;
    private final T defaultValue;
    private final T min;
    private final T max;
    private final Component tooltip;
    private final Consumer<T> saveConsumer;
    private final List<AbstractWidget> widgets;
    private EditBox box;
    private Button selector;
    private T selected;

    public FieldEntry(Component name, T value, Function<String, T> parser, Function<T, String> formatter,
                      List<T> choices, Function<T, Component> namer, T defaultValue, T min, T max,
                      Component tooltip, Consumer<T> saveConsumer) {
        super(name);
        this.parser = parser;
        this.formatter = formatter;
        this.choices = choices;
        this.namer = namer;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
        // Reset is always active and does nothing when no default was set, whereas Cloth Config
        // greys its Reset button out when there is no default or the value already equals it.
        Button reset = Button.builder(Component.literal("Reset"), b -> setValue(this.defaultValue))
                .bounds(0, 0, 40, 20).build();
        if (parser != null) {
            box = new EditBox(Minecraft.getInstance().font, 0, 0, 150, 20, name);
            box.setMaxLength(256);
            widgets = List.of(box, reset);
        } else if (choices != null) {
            selector = Button.builder(Component.literal(""), b -> setValue(choices.get((choices.indexOf(selected) + 1) % choices.size())))
                    .bounds(0, 0, 150, 20).build();
            widgets = List.of(selector, reset);
        } else {
            widgets = List.of();
        }
        if (!widgets.isEmpty()) setValue(value);
    }

    private void setValue(T value) {
        if (value == null) return;
        if (box != null) box.setValue(formatter.apply(value));
        if (selector != null) {
            selected = value;
            selector.setMessage(namer.apply(value));
        }
    }

    @Override
    public List<? extends AbstractWidget> children() {
        return widgets;
    }

    @Override
    public void layout(int x, int y, int width) {
        if (widgets.isEmpty()) return;
        widgets.get(0).setPosition(x + width - 196, y);
        widgets.get(1).setPosition(x + width - 40, y);
    }

    @Override
    public void extractLabel(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        if (widgets.isEmpty()) {
            // A description is one unwrapped line in its row, while Cloth Config's text
            // description wraps over as many lines as it needs.
            graphics.text(font, getFieldName(), x, y + 6, 0xFFAAAAAA, true);
        } else {
            super.extractLabel(graphics, font, x, y);
        }
    }

    /** Text that does not parse, or a value outside min..max. */
    @Override
    @SuppressWarnings("unchecked")
    public Optional<Component> getError() {
        if (box == null) return Optional.empty();
        T value;
        try {
            value = parser.apply(box.getValue());
        } catch (NumberFormatException e) {
            return Optional.of(Component.literal("Invalid value: " + box.getValue()));
        }
        if (min != null && ((Comparable<T>) min).compareTo(value) > 0) {
            return Optional.of(Component.literal("Too small (min " + formatter.apply(min) + ")"));
        }
        if (max != null && ((Comparable<T>) max).compareTo(value) < 0) {
            return Optional.of(Component.literal("Too big (max " + formatter.apply(max) + ")"));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Component> getTooltip() {
        return Optional.ofNullable(tooltip);
    }

    @Override
    public void save() {
        if (box != null) saveConsumer.accept(parser.apply(box.getValue()));
        if (selector != null) saveConsumer.accept(selected);
    }
}
