package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Replacement for Cloth Config's config screen base: the categories and how they are saved. */
public abstract class AbstractConfigScreen extends Screen {
    protected final Screen parent;
    protected final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    protected AbstractConfigScreen(Screen parent, Component title, List<ConfigCategory> categories,
                                   Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** The first entry in error, with its label, or empty when the screen can be saved. */
    public Optional<Component> getFirstError() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                Optional<Component> error = entry.getError();
                if (error.isPresent()) {
                    return Optional.of(Component.literal(entry.getFieldName().getString() + ": " + error.get().getString()));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Runs every entry's save consumer, then the saving runnable; nothing is saved while an entry
     * is in error. {@code openOtherScreens} is accepted for callers; no screen follows a save here.
     */
    public void saveAll(boolean openOtherScreens) {
        if (getFirstError().isPresent()) return;
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.save();
        }
        savingRunnable.run();
    }

    /** Closing without saving returns to the parent screen. */
    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
