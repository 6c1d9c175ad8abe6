/*
 * Exercises the Cloth config screen as Mod Menu opens it, over a Mods screen. It is driven by
 * clicks and typing on the texts a frame drew, and judged by the file written. The tests cover the
 * translated labels and tooltips, saving and its range check, the actions that open the layout
 * editor, waypoints and reset, and theme application. Each starts from TestGame.reset and opens
 * the form afresh through open().
 */
package com.lordedex.centerhud.client.config;

import static com.lordedex.centerhud.client.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.lordedex.centerhud.TestGame;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    /**
     * A plain screen used as the parent, so tests can check that Save goes back to it.
     */
    static final Screen MODS = new Screen(Component.literal("Mods")) {};

    /** Mod Menu's config button: the factory builds the screen over Mod Menu's list. */
    static Screen open() {
        // Opening MODS first mirrors Mod Menu's list being on screen; the factory gets it as the
        // parent that Save returns to.
        MC.setScreen(MODS);
        MC.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(MODS));
        return assertInstanceOf(AbstractConfigScreen.class, MC.screen);
    }

    /** Types into the text box of the row labelled {@code label}. */
    static void field(String label, String value) {
        // The box is clicked 200 pixels left of the screen's right edge, on the label's row, and
        // its old text is erased before typing.
        retype(MC.screen.width - 200, find(label, 0).y(), value);
    }

    @Test
    void everyCategoryEntryAndTooltipShowsItsTextFromTheLanguageFile() throws Exception {
        TestGame.reset();
        open();
        Set<String> seen = new HashSet<>();
        for (String tab : List.of("General", "Appearance", "Bars", "Info", "Mob Counter", "Combat Text")) {
            click(tab);
            // Scrolls one step at a time until a frame draws the same texts as the one before,
            // which marks the end of the list. Hovering at x 20 and y 50, 74 up to 194 covers
            // seven rows of each view.
            for (List<String> last = null; !texts().equals(last); MC.scrollMouse(240, 100, -1)) {
                last = texts();
                // hovering each row's label shows its tooltip
                for (int y = 50; y < 48 + 7 * 24; y += 24) MC.extractFrame(20, y).texts().forEach(d -> seen.add(d.text()));
            }
        }
        assertTrue(seen.containsAll(List.of("Enable HUD", "Hide vanilla effects", "HUD theme", "Fancy bars",
                "Number color", "Waypoint Y", "Counter Y", "Notification color",
                "Scales every HUD element, from 0.5 to 2.5.", "Preset colors and bar style. Applying it overwrites your current colors.",
                "Screen position in GUI pixels, used when the custom position toggle is on.")), seen.toString());
        // No visible text may contain centerhud., which would be a translation key shown raw.
        assertEquals(List.of(), seen.stream().filter(t -> t.contains("centerhud.")).toList());
    }

    @Test
    void saveWritesTheEditsAndReturnsToTheParentButAnOutOfRangeValueBlocksIt() throws Exception {
        TestGame.reset();
        Screen cloth = open();
        JsonObject before = file();
        // Clicking Yes flips Enable HUD to off, an edit that reaches the file only through a
        // successful save.
        click("Yes");
        field("HUD scale", "3");
        click("Save");
        // A scale of 3 is above the 2.5 limit, so Save stays on the form, writes nothing and shows
        // the error text.
        assertSame(cloth, MC.screen);
        assertEquals(before, file());
        assertTrue(texts().contains("HUD scale: Too big (max 2.5)"));
        field("HUD scale", "1.5");
        click("Save");
        assertSame(MODS, MC.screen);
        JsonObject after = file();
        // remove returns the value and drops the key, so the later equality covers only the
        // entries left untouched.
        assertEquals(1.5, after.remove("globalScale").getAsDouble());
        assertFalse(after.remove("masterEnabled").getAsBoolean());
        before.remove("globalScale");
        before.remove("masterEnabled");
        assertEquals(before, after, "every other entry saves back the value it showed");
    }

    @Test
    void actionsOpenTheEditorAndWaypointsAndResetLayoutRebuildsTheForm() throws Exception {
        TestGame.reset();
        // The offset is set in memory only, so the test can see Reset layout clear it later.
        ModConfig.INSTANCE.globalOffsetX = 12;
        open();
        click("Mob Counter");
        // The radius edit stays unsaved in the form while the editor is open.
        field("Hostile radius", "40");
        click("General");
        click("Edit layout...");
        assertInstanceOf(HudLayoutEditScreen.class, MC.screen);
        Drawn notify = TestGame.text(MC.extractFrame(0, 0), "Notify");
        // Drags Notify by (40, -40) in the editor; Escape closes it and writes the new position to
        // the file at once.
        MC.dragMouse(notify.x() + 1, notify.y() + 1, notify.x() + 41, notify.y() - 39);
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        JsonObject moved = file();
        assertTrue(moved.get("sctNotifyPosCustom").getAsBoolean());
        click("Save");
        assertSame(MODS, MC.screen);
        // Saving the form afterwards must not overwrite the editor's position with the older one
        // the form held.
        assertEquals(moved.get("sctNotifyX"), file().get("sctNotifyX"), "the form returned to holds the moved position");
        assertTrue(file().get("sctNotifyPosCustom").getAsBoolean());
        assertEquals(40, file().get("hostileRadius").getAsInt(), "an edit made before opening the editor is kept");

        Screen cloth = open();

        // Reset layout saves the zeroed layout and replaces the form with a new screen instance,
        // whose fields show the reset values.
        click("Reset layout");
        Screen rebuilt = assertInstanceOf(AbstractConfigScreen.class, MC.screen);
        assertNotSame(cloth, rebuilt);
        assertFalse(file().get("sctNotifyPosCustom").getAsBoolean());
        assertEquals(0, file().get("globalOffsetX").getAsInt());

        // Waypoints... opens over the rebuilt form, and Done returns to that same instance.
        click("Waypoints...");
        assertInstanceOf(WaypointScreen.class, MC.screen);
        click("Done");
        assertSame(rebuilt, MC.screen);
        click("Save");
        assertSame(MODS, MC.screen);
        assertEquals(0, file().get("globalOffsetX").getAsInt(), "the rebuilt form holds the reset values");
        assertEquals(0, file().get("sctNotifyX").getAsInt());
    }

    @Test
    void applyThemeWritesThePickedPresetAndALaterOneKeepsWhatItDoesNotSet() throws Exception {
        TestGame.reset();
        open();
        click("Appearance");
        // Clicking a cycling button's current label, Classic, moves it to the next theme, which
        // Apply theme writes as id 1.
        click("Classic");
        click("General");
        click("Apply theme");
        JsonObject f = file();
        assertEquals(1, f.get("hudThemeId").getAsInt(), "the picked theme is flushed before applying");
        assertEquals(0xFFFF2D6A, f.get("barColorHealth").getAsInt());
        assertTrue(f.get("sctGlowEnabled").getAsBoolean());
        click("Appearance");
        // After applying, the Appearance tab shows the preset's values, so the form was refreshed
        // from the file.
        assertTrue(texts().containsAll(List.of("Neon Aura", "#8866FFEE", "4")), texts().toString());

        click("Neon Aura");
        click("General");
        click("Apply theme");
        f = file();
        assertEquals(2, f.get("hudThemeId").getAsInt());
        assertEquals(0xFFFF4422, f.get("barColorHealth").getAsInt());
        assertFalse(f.get("sctOutlineEnabled").getAsBoolean());
        // A theme changes only the settings it defines, and the rest keep the previous theme's
        // values.
        assertEquals(0xFF9B5CFF, f.get("barColorArmor2").getAsInt(), "Ember keeps Neon Aura's second armor color");
        click("Appearance");
        assertTrue(texts().containsAll(List.of("Ember", "#66FF5520")), texts().toString());
        String applied = Files.readString(TestGame.CONFIG);
        click("Save");
        // Saving right after applying writes the same bytes, as the form already holds the applied
        // values.
        assertEquals(applied, Files.readString(TestGame.CONFIG));
    }
}
