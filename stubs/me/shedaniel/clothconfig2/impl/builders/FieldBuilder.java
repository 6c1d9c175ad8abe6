/*
 * One builder serves every kind of entry, where Cloth Config has a separate builder class for each
 * kind.
 */
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.FieldEntry;

import net.minecraft.network.chat.Component;

/**
 * Replacement for Cloth Config's field builders: one builder for every kind of entry, holding
 * the value, its default, its bounds, a tooltip and the consumer that saves it.
 */
public final class FieldBuilder<T> {
    private final Component name;
    private final T value;
    private final Function<String, T> parser;
    private final Function<T, String> formatter;
    private final List<T> choices;
    private Function<T, Component> namer;
    private T defaultValue;
    private T min;
    private T max;
    private Component tooltip;
    private Consumer<T> saveConsumer = v -> {};

    private FieldBuilder(Component name, T value, Function<String, T> parser, Function<T, String> formatter,
                         List<T> choices, Function<T, Component> namer) {
        this.name = name;
        this.value = value;
        this.parser = parser;
        this.formatter = formatter;
        this.choices = choices;
        this.namer = namer;
    }

    public static <T> FieldBuilder<T> text(Component name, T value, Function<String, T> parser,
                                           Function<T, String> formatter) {
        return new FieldBuilder<>(name, value, parser, formatter, null, null);
    }

    public static <T> FieldBuilder<T> selector(Component name, T value, List<T> choices, Function<T, Component> namer) {
        return new FieldBuilder<>(name, value, null, null, choices, namer);
    }

    public static FieldBuilder<Void> description(Component text) {
        return new FieldBuilder<>(text, null, null, null, null, null);
    }

    /**
     * Takes only a fixed default; Cloth Config's builders also accept a supplier.
     */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    /**
     * One tooltip line; Cloth Config's setTooltip takes any number of lines.
     */
    public FieldBuilder<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /** How an enum selector names its choices. */
    public FieldBuilder<T> setEnumNameProvider(Function<Enum<?>, Component> provider) {
        this.namer = v -> provider.apply((Enum<?>) v);
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new FieldEntry<>(name, value, parser, formatter, choices, namer, defaultValue, min, max, tooltip,
                saveConsumer);
    }
}
