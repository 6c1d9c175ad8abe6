package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.network.chat.Component;

/**
 * Replacement for Cloth Config's entry builder. Numbers, text and colours are edited in a text
 * box; toggles and enums in a button that steps through the choices; a description is a label.
 */
public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {}

    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return FieldBuilder.selector(name, value, List.of(true, false),
                v -> Component.literal(v ? "Yes" : "No"));
    }

    public FieldBuilder<Integer> startIntField(Component name, int value) {
        return FieldBuilder.text(name, value, Integer::parseInt, String::valueOf);
    }

    public FieldBuilder<Float> startFloatField(Component name, float value) {
        return FieldBuilder.text(name, value, Float::parseFloat, String::valueOf);
    }

    public FieldBuilder<String> startStrField(Component name, String value) {
        return FieldBuilder.text(name, value, s -> s, s -> s);
    }

    /** An ARGB colour written as #AARRGGBB. */
    public FieldBuilder<Integer> startAlphaColorField(Component name, int value) {
        return FieldBuilder.text(name, value, s -> {
            String hex = s.trim().startsWith("#") ? s.trim().substring(1) : s.trim();
            if (hex.length() != 8) throw new NumberFormatException(s);
            return (int) Long.parseLong(hex, 16);
        }, v -> String.format("#%08X", v));
    }

    public <E extends Enum<E>> FieldBuilder<E> startEnumSelector(Component name, Class<E> type, E value) {
        return FieldBuilder.selector(name, value, Arrays.asList(type.getEnumConstants()),
                v -> Component.literal(v.name()));
    }

    public FieldBuilder<Void> startTextDescription(Component text) {
        return FieldBuilder.description(text);
    }
}
