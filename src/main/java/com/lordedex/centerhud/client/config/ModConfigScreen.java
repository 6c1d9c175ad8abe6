/*
 * Builds the Cloth Config settings screen for the HUD. create reads each setting from the shared
 * ModConfig.INSTANCE and turns it into a form entry with a default, a range and a save consumer
 * that writes back into that same object, then groups the entries into six categories. Nothing
 * reaches cfg until Cloth saves, which runs the save consumers and then ModConfig::save. Four
 * action entries leave the form to edit the layout, reset it, apply a theme or manage waypoints.
 * Three of them rebuild the screen by calling create again, because each entry copies its starting
 * value when it is built.
 */
package com.lordedex.centerhud.client.config;

import com.lordedex.centerhud.client.ClientAccess;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds only static builders; the private constructor below keeps it from being instantiated.
 */
public final class ModConfigScreen {
    private ModConfigScreen() {}

    /**
     * Returns a new Cloth screen on every call. parent is where closing leads, and every rebuild
     * passes the same parent on, so a chain of rebuilt screens still returns to the original
     * caller. Each entry copies the primitive field value at this moment. Later changes to cfg,
     * from the layout editor, a reset or a theme, therefore show up only in a screen built
     * afterwards.
     */
    public static Screen create(Screen parent) {
        // Every save consumer below captures this one object, so each saved entry writes into the
        // same instance that the action entries later reach through ModConfig.INSTANCE.
        ModConfig cfg = ModConfig.INSTANCE;
        // On save, Cloth first runs every entry's save consumer, filling cfg, and then this
        // runnable, so ModConfig.save sees the edited values rather than the ones read at build
        // time.
        ConfigBuilder b = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.centerhud.title"))
                .setSavingRunnable(ModConfig::save);
        // This one entry builder creates every entry in all six categories.
        ConfigEntryBuilder e = b.entryBuilder();

        // Categories become tabs in the order they are created: core, appearance, bars, info,
        // mobs, sct. Inside a tab, entries keep the order of their addEntry calls.
        ConfigCategory core = b.getOrCreateCategory(Component.translatable("config.centerhud.category.core"));
        // The save consumer assigns the toggled value straight to the field. setDefaultValue only
        // sets what Cloth's reset button restores, not the value the toggle starts with.
        core.addEntry(e.startBooleanToggle(Component.translatable("config.centerhud.master"), cfg.masterEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.masterEnabled = v).build());
        // A text description is display-only: it has no save consumer and writes nothing to cfg.
        core.addEntry(e.startTextDescription(Component.translatable("config.centerhud.layout_actions.hint")).build());
        // Saves what is already in cfg, then pushes pending form edits into cfg, like the theme
        // action, since the form is rebuilt when the editor closes.
        core.addEntry(new ConfigActionEntry(Component.translatable("config.centerhud.edit_layout"), () -> {
            ModConfig.save();
            // The editor moves positions in cfg, so closing it returns to this screen rebuilt on
            // the same parent. The old form would write the old positions back if saved.
            Screen cloth = ClientAccess.screen(Minecraft.getInstance());
            // The pattern match covers both a null screen and a non-Cloth screen by skipping the
            // flush. saveAll(false) runs the save consumers without leaving this screen, and
            // setScreen below replaces it anyway.
            if (cloth instanceof AbstractConfigScreen acs) {
                acs.saveAll(false);
            }
            // A supplier is passed instead of a screen so the rebuild waits until the editor
            // closes and reads the positions as they are then, not as they were when the button
            // was pressed.
            ClientAccess.setScreen(Minecraft.getInstance(), new HudLayoutEditScreen(() -> ModConfigScreen.create(parent)));
        }));
        // Reset does not flush the form first. ModConfig.resetLayout changes cfg and the rebuilt
        // screen reads cfg, so unsaved edits in this form are dropped together with the old
        // layout.
        core.addEntry(new ConfigActionEntry(Component.translatable("config.centerhud.reset_layout"), () -> {
            ModConfig.resetLayout();
            // Rebuilding on the same parent keeps the close path unchanged while showing the reset
            // values.
            ClientAccess.setScreen(Minecraft.getInstance(), ModConfigScreen.create(parent));
        }));
        // Order matters here: saveAll must write the theme selector into cfg.hudThemeId before
        // HudThemes.apply reads it, or the theme stored before this visit would be applied. The
        // rebuild then shows cfg as it stands after apply; the old form still holds the values
        // from before apply.
        core.addEntry(new ConfigActionEntry(Component.translatable("config.centerhud.apply_theme"), () -> {
            Screen cloth = ClientAccess.screen(Minecraft.getInstance());
            if (cloth instanceof AbstractConfigScreen acs) {
                acs.saveAll(false);
            }
            HudThemes.apply(ModConfig.INSTANCE.hudThemeId);
            ClientAccess.setScreen(Minecraft.getInstance(), ModConfigScreen.create(parent));
        }));
        // Unlike the other actions, this one does not rebuild. The live Cloth screen is handed to
        // WaypointScreen as the screen to go back to, so the same form with any unsaved edits is
        // kept. ModConfig.save persists cfg as it stands, and pending form edits are not pushed
        // into cfg here. If no screen is current, the original parent is used instead.
        core.addEntry(new ConfigActionEntry(Component.translatable("config.centerhud.waypoints"), () -> {
            ModConfig.save();
            Screen cloth = ClientAccess.screen(Minecraft.getInstance());
            ClientAccess.setScreen(Minecraft.getInstance(), new WaypointScreen(cloth != null ? cloth : parent));
        }));
        // Cloth marks entered values outside the set min and max as errors, so the scale stays
        // between 0.5 and 2.5; reset gives 1.
        core.addEntry(e.startFloatField(Component.translatable("config.centerhud.global_scale"), cfg.globalScale)
                .setDefaultValue(1f).setMin(0.5f).setMax(2.5f)
                .setTooltip(Component.translatable("config.centerhud.global_scale.tooltip"))
                .setSaveConsumer(v -> cfg.globalScale = v).build());
        // The offsets have no setMin or setMax, so any int, negatives included, can be entered;
        // both reset to 0.
        core.addEntry(e.startIntField(Component.translatable("config.centerhud.offset_x"), cfg.globalOffsetX)
                .setDefaultValue(0).setSaveConsumer(v -> cfg.globalOffsetX = v).build());
        core.addEntry(e.startIntField(Component.translatable("config.centerhud.offset_y"), cfg.globalOffsetY)
                .setDefaultValue(0).setSaveConsumer(v -> cfg.globalOffsetY = v).build());
        // alphaMode is a plain int limited to 0, 1 or 2 rather than an enum selector. The three
        // alpha floats after it are each limited to 0 through 1.
        core.addEntry(e.startIntField(Component.translatable("config.centerhud.alpha_mode"), cfg.alphaMode)
                .setDefaultValue(0).setMin(0).setMax(2)
                .setTooltip(Component.translatable("config.centerhud.alpha_mode.tooltip"))
                .setSaveConsumer(v -> cfg.alphaMode = v).build());
        core.addEntry(e.startFloatField(Component.translatable("config.centerhud.alpha_always"), cfg.alphaAlways)
                .setDefaultValue(1f).setMin(0f).setMax(1f).setSaveConsumer(v -> cfg.alphaAlways = v).build());
        // Unlike its neighbours, the idle alpha resets to 0.35 rather than 1.
        core.addEntry(e.startFloatField(Component.translatable("config.centerhud.alpha_idle"), cfg.alphaIdle)
                .setDefaultValue(0.35f).setMin(0f).setMax(1f).setSaveConsumer(v -> cfg.alphaIdle = v).build());
        core.addEntry(e.startFloatField(Component.translatable("config.centerhud.alpha_combat"), cfg.alphaCombat)
                .setDefaultValue(1f).setMin(0f).setMax(1f).setSaveConsumer(v -> cfg.alphaCombat = v).build());
        // bool builds a toggle labelled by the key, here config.centerhud.hide_vanilla_health. All
        // six hide toggles reset to false.
        core.addEntry(bool(e, "hide_vanilla_health", cfg.hideVanillaHealth, false, v -> cfg.hideVanillaHealth = v));
        core.addEntry(bool(e, "hide_vanilla_hunger", cfg.hideVanillaHunger, false, v -> cfg.hideVanillaHunger = v));
        core.addEntry(bool(e, "hide_vanilla_armor", cfg.hideVanillaArmor, false, v -> cfg.hideVanillaArmor = v));
        core.addEntry(bool(e, "hide_vanilla_air", cfg.hideVanillaAir, false, v -> cfg.hideVanillaAir = v));
        core.addEntry(bool(e, "hide_vanilla_mount", cfg.hideVanillaMount, false, v -> cfg.hideVanillaMount = v));
        core.addEntry(bool(e, "hide_vanilla_effects", cfg.hideVanillaEffects, false, v -> cfg.hideVanillaEffects = v));

        // Holds the theme choice and the aura and shader settings.
        ConfigCategory appearance = b.getOrCreateCategory(Component.translatable("config.centerhud.category.appearance"));
        appearance.addEntry(e.startTextDescription(Component.translatable("config.centerhud.theme.hint")).build());
        // The selector works on HudThemes.Id constants while cfg stores an int. byIndex turns the
        // stored int into the starting constant. The name provider shows each constant's label as
        // literal text, not a translation key. The save consumer writes the chosen constant's
        // index back, and reset selects CLASSIC.
        appearance.addEntry(e.startEnumSelector(Component.translatable("config.centerhud.theme"),
                HudThemes.Id.class, HudThemes.Id.byIndex(cfg.hudThemeId))
                .setDefaultValue(HudThemes.Id.CLASSIC)
                .setEnumNameProvider(v -> Component.literal(((HudThemes.Id) v).label))
                .setTooltip(Component.translatable("config.centerhud.theme.tooltip"))
                .setSaveConsumer(v -> cfg.hudThemeId = v.index).build());
        appearance.addEntry(bool(e, "bar_aura", cfg.barAuraEnabled, false, v -> cfg.barAuraEnabled = v));
        // color builds an alpha colour field from an ARGB int. This default has 0x55 in the top,
        // alpha, byte, so unlike the 0xFF-prefixed defaults elsewhere it starts partly
        // transparent.
        appearance.addEntry(color(e, "bar_aura_color", cfg.barAuraColor, 0x5544AAFF, v -> cfg.barAuraColor = v));
        // Aura size accepts 0 to 12 and resets to 3.
        appearance.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_aura_size"), cfg.barAuraSize)
                .setDefaultValue(3).setMin(0).setMax(12).setSaveConsumer(v -> cfg.barAuraSize = v).build());
        // An int field limited to 0 to 2, whose meaning is given only by its tooltip; reset gives
        // 1.
        appearance.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_shader_fancy"), cfg.barShaderFancyMode)
                .setDefaultValue(1).setMin(0).setMax(2)
                .setTooltip(Component.translatable("config.centerhud.bar_shader_fancy.tooltip"))
                .setSaveConsumer(v -> cfg.barShaderFancyMode = v).build());

        // The bars tab puts the per-bar toggles first, then layout, then sizes and colours.
        ConfigCategory bars = b.getOrCreateCategory(Component.translatable("config.centerhud.category.bars"));
        bars.addEntry(bool(e, "player_health", cfg.playerHealth, true, v -> cfg.playerHealth = v));
        bars.addEntry(bool(e, "player_health_numbers", cfg.playerHealthNumbers, true, v -> cfg.playerHealthNumbers = v));
        // The number position takes four values, 0 to 3, and resets to 1.
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_health_number_pos"), cfg.barHealthNumberPos)
                .setDefaultValue(1).setMin(0).setMax(3)
                .setTooltip(Component.translatable("config.centerhud.bar_health_number_pos.tooltip"))
                .setSaveConsumer(v -> cfg.barHealthNumberPos = v).build());
        bars.addEntry(bool(e, "hunger", cfg.hunger, true, v -> cfg.hunger = v));
        bars.addEntry(bool(e, "armor", cfg.armor, true, v -> cfg.armor = v));
        bars.addEntry(bool(e, "air_freeze", cfg.airFreeze, true, v -> cfg.airFreeze = v));
        bars.addEntry(bool(e, "mount_health", cfg.mountHealth, true, v -> cfg.mountHealth = v));
        // Each PosCustom toggle is followed by its X and Y fields. Those position fields have no
        // bounds, share the pos_absolute tooltip and reset to 0; the same pattern repeats in the
        // info, mobs and sct tabs.
        bars.addEntry(bool(e, "bars_pos_custom", cfg.barsPosCustom, false, v -> cfg.barsPosCustom = v));
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bars_pos_x"), cfg.barsPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.barsPosX = v).build());
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bars_pos_y"), cfg.barsPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.barsPosY = v).build());
        // nz gives the text field an empty string when the stored suffix is null. Whatever text is
        // in the field, even empty, is what the save consumer writes back.
        bars.addEntry(e.startStrField(Component.translatable("config.centerhud.bar_number_suffix"),
                nz(cfg.barNumberSuffix))
                .setDefaultValue("").setTooltip(Component.translatable("config.centerhud.suffix.tooltip"))
                .setSaveConsumer(v -> cfg.barNumberSuffix = v).build());
        // barStyle is 0 or 1 and resets to 1, the opposite end of the range from fillMode's reset
        // of 0.
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_style"), cfg.barStyle)
                .setDefaultValue(1).setMin(0).setMax(1)
                .setTooltip(Component.translatable("config.centerhud.bar_style.tooltip"))
                .setSaveConsumer(v -> cfg.barStyle = v).build());
        // Thickness accepts 2 to 24 and resets to 8. The length, gap, side gap and curve fields
        // after it each carry their own bounds; for example, length accepts 24 to 200 and resets
        // to 72.
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_thickness"), cfg.barThickness)
                .setDefaultValue(8).setMin(2).setMax(24).setSaveConsumer(v -> cfg.barThickness = v).build());
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_length"), cfg.barLength)
                .setDefaultValue(72).setMin(24).setMax(200).setSaveConsumer(v -> cfg.barLength = v).build());
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_gap"), cfg.barGap)
                .setDefaultValue(4).setMin(0).setMax(24).setSaveConsumer(v -> cfg.barGap = v).build());
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_side_gap"), cfg.barSideGap)
                .setDefaultValue(48).setMin(16).setMax(160).setSaveConsumer(v -> cfg.barSideGap = v).build());
        bars.addEntry(e.startIntField(Component.translatable("config.centerhud.bar_curve"), cfg.barCurveAmount)
                .setDefaultValue(18).setMin(0).setMax(64).setSaveConsumer(v -> cfg.barCurveAmount = v).build());
        bars.addEntry(bool(e, "bar_show_border", cfg.barShowBorder, true, v -> cfg.barShowBorder = v));
        // In this tab, only the background and border colours start with an alpha byte below 0xFF,
        // namely 0x66 and 0x99. Every fill colour after them starts at 0xFF.
        bars.addEntry(color(e, "bar_color_bg", cfg.barColorBg, 0x66000000, v -> cfg.barColorBg = v));
        bars.addEntry(color(e, "bar_color_border", cfg.barColorBorder, 0x99FFFFFF, v -> cfg.barColorBorder = v));
        // fillMode adds a 0 to 1 int field. Each bar's mode entry comes before that bar's pair of
        // colours, for example the health mode, then bar_color_health and bar_color_health2, with
        // absorption as a third health colour.
        bars.addEntry(fillMode(e, "bar_health_fill_mode", cfg.barHealthFillMode, v -> cfg.barHealthFillMode = v));
        bars.addEntry(color(e, "bar_color_health", cfg.barColorHealth, 0xFFE05050, v -> cfg.barColorHealth = v));
        bars.addEntry(color(e, "bar_color_health2", cfg.barColorHealth2, 0xFFFF9090, v -> cfg.barColorHealth2 = v));
        bars.addEntry(color(e, "bar_color_absorption", cfg.barColorAbsorption, 0xFFE0C050, v -> cfg.barColorAbsorption = v));
        bars.addEntry(fillMode(e, "bar_hunger_fill_mode", cfg.barHungerFillMode, v -> cfg.barHungerFillMode = v));
        bars.addEntry(color(e, "bar_color_hunger", cfg.barColorHunger, 0xFFD0A040, v -> cfg.barColorHunger = v));
        bars.addEntry(color(e, "bar_color_hunger2", cfg.barColorHunger2, 0xFFE0C080, v -> cfg.barColorHunger2 = v));
        // Saturation resets to the same 0xFFE0C080 as hunger2, but these are separate fields, so
        // editing one leaves the other alone.
        bars.addEntry(color(e, "bar_color_saturation", cfg.barColorSaturation, 0xFFE0C080, v -> cfg.barColorSaturation = v));
        bars.addEntry(fillMode(e, "bar_armor_fill_mode", cfg.barArmorFillMode, v -> cfg.barArmorFillMode = v));
        bars.addEntry(color(e, "bar_color_armor", cfg.barColorArmor, 0xFF90A0C0, v -> cfg.barColorArmor = v));
        bars.addEntry(color(e, "bar_color_armor2", cfg.barColorArmor2, 0xFFB0C0E0, v -> cfg.barColorArmor2 = v));
        bars.addEntry(fillMode(e, "bar_air_fill_mode", cfg.barAirFillMode, v -> cfg.barAirFillMode = v));
        bars.addEntry(color(e, "bar_color_air", cfg.barColorAir, 0xFF60A0FF, v -> cfg.barColorAir = v));
        bars.addEntry(color(e, "bar_color_air2", cfg.barColorAir2, 0xFFA0D0FF, v -> cfg.barColorAir2 = v));
        bars.addEntry(color(e, "bar_color_freeze", cfg.barColorFreeze, 0xFFA0E0FF, v -> cfg.barColorFreeze = v));
        bars.addEntry(fillMode(e, "bar_mount_fill_mode", cfg.barMountFillMode, v -> cfg.barMountFillMode = v));
        bars.addEntry(color(e, "bar_color_mount", cfg.barColorMount, 0xFF70C070, v -> cfg.barColorMount = v));
        bars.addEntry(color(e, "bar_color_mount2", cfg.barColorMount2, 0xFFA0E0A0, v -> cfg.barColorMount2 = v));
        // Elytra follows the same shape as the other bars: a toggle, a fill mode and two colours.
        bars.addEntry(bool(e, "bar_elytra", cfg.barElytra, true, v -> cfg.barElytra = v));
        bars.addEntry(fillMode(e, "bar_elytra_fill_mode", cfg.barElytraFillMode, v -> cfg.barElytraFillMode = v));
        bars.addEntry(color(e, "bar_color_elytra", cfg.barColorElytra, 0xFF88AAFF, v -> cfg.barColorElytra = v));
        bars.addEntry(color(e, "bar_color_elytra2", cfg.barColorElytra2, 0xFFC0D0FF, v -> cfg.barColorElytra2 = v));
        // The numbers colour stands alone, with no fill mode or second colour.
        bars.addEntry(color(e, "bar_color_numbers", cfg.barColorNumbers, 0xFFFFFFFF, v -> cfg.barColorNumbers = v));

        // The info tab groups look target, effects, speed meter, elytra and waypoint arrow
        // settings, each with its own custom position triple.
        ConfigCategory info = b.getOrCreateCategory(Component.translatable("config.centerhud.category.info"));
        info.addEntry(bool(e, "look_target", cfg.lookTarget, true, v -> cfg.lookTarget = v));
        info.addEntry(bool(e, "look_target_stats", cfg.lookTargetStats, true, v -> cfg.lookTargetStats = v));
        info.addEntry(bool(e, "effects", cfg.effects, true, v -> cfg.effects = v));
        info.addEntry(bool(e, "look_pos_custom", cfg.lookPosCustom, false, v -> cfg.lookPosCustom = v));
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.look_pos_x"), cfg.lookPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.lookPosX = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.look_pos_y"), cfg.lookPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.lookPosY = v).build());
        // The look suffix goes through nz like the bar suffix, so a null stored value starts as an
        // empty field.
        info.addEntry(e.startStrField(Component.translatable("config.centerhud.look_number_suffix"),
                nz(cfg.lookNumberSuffix))
                .setDefaultValue("").setTooltip(Component.translatable("config.centerhud.suffix.tooltip"))
                .setSaveConsumer(v -> cfg.lookNumberSuffix = v).build());
        info.addEntry(bool(e, "effects_pos_custom", cfg.effectsPosCustom, false, v -> cfg.effectsPosCustom = v));
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.effects_pos_x"), cfg.effectsPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.effectsPosX = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.effects_pos_y"), cfg.effectsPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.effectsPosY = v).build());
        info.addEntry(bool(e, "speed_meter", cfg.speedMeter, true, v -> cfg.speedMeter = v));
        // Speed meter mode spans 0 to 3 and unit spans 0 to 2, both resetting to 0; their meanings
        // live only in the tooltips.
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.speed_meter_mode"), cfg.speedMeterMode)
                .setDefaultValue(0).setMin(0).setMax(3)
                .setTooltip(Component.translatable("config.centerhud.speed_meter_mode.tooltip"))
                .setSaveConsumer(v -> cfg.speedMeterMode = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.speed_meter_unit"), cfg.speedMeterUnit)
                .setDefaultValue(0).setMin(0).setMax(2)
                .setTooltip(Component.translatable("config.centerhud.speed_meter_unit.tooltip"))
                .setSaveConsumer(v -> cfg.speedMeterUnit = v).build());
        info.addEntry(color(e, "speed_meter_color", cfg.speedMeterColor, 0xFFAAEEFF, v -> cfg.speedMeterColor = v));
        info.addEntry(bool(e, "info_show_coords", cfg.infoShowCoords, true, v -> cfg.infoShowCoords = v));
        info.addEntry(bool(e, "info_show_facing", cfg.infoShowFacing, false, v -> cfg.infoShowFacing = v));
        info.addEntry(bool(e, "info_show_combat", cfg.infoShowCombat, true, v -> cfg.infoShowCombat = v));
        info.addEntry(bool(e, "speed_pos_custom", cfg.speedPosCustom, false, v -> cfg.speedPosCustom = v));
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.speed_pos_x"), cfg.speedPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.speedPosX = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.speed_pos_y"), cfg.speedPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.speedPosY = v).build());
        info.addEntry(bool(e, "elytra_hud", cfg.elytraHud, true, v -> cfg.elytraHud = v));
        info.addEntry(bool(e, "elytra_hud_only_flying", cfg.elytraHudOnlyWhenFlying, false, v -> cfg.elytraHudOnlyWhenFlying = v));
        info.addEntry(color(e, "elytra_hud_color", cfg.elytraHudColor, 0xFFE0E0FF, v -> cfg.elytraHudColor = v));
        // The warning threshold is a whole-number percent from 0 to 90 with default 10, so 100
        // cannot be entered.
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.elytra_warn_percent"), cfg.elytraWarnPercent)
                .setDefaultValue(10).setMin(0).setMax(90)
                .setTooltip(Component.translatable("config.centerhud.elytra_warn_percent.tooltip"))
                .setSaveConsumer(v -> cfg.elytraWarnPercent = v).build());
        info.addEntry(bool(e, "elytra_pos_custom", cfg.elytraPosCustom, false, v -> cfg.elytraPosCustom = v));
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.elytra_pos_x"), cfg.elytraPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.elytraPosX = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.elytra_pos_y"), cfg.elytraPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.elytraPosY = v).build());
        // Only the arrow's visibility, colour and position are set here; the waypoint list itself
        // is reached through the core tab's waypoints action.
        info.addEntry(bool(e, "waypoint_arrow", cfg.waypointArrowEnabled, true, v -> cfg.waypointArrowEnabled = v));
        info.addEntry(color(e, "waypoint_color", cfg.waypointColor, 0xFF55FFCC, v -> cfg.waypointColor = v));
        info.addEntry(bool(e, "waypoint_pos_custom", cfg.waypointPosCustom, false, v -> cfg.waypointPosCustom = v));
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.waypoint_pos_x"), cfg.waypointPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.waypointPosX = v).build());
        info.addEntry(e.startIntField(Component.translatable("config.centerhud.waypoint_pos_y"), cfg.waypointPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.waypointPosY = v).build());

        // The mobs tab holds counter visibility, scan radii, row limit, sort and position.
        ConfigCategory mobs = b.getOrCreateCategory(Component.translatable("config.centerhud.category.mobs"));
        mobs.addEntry(bool(e, "hostile_counter", cfg.entityCounterHostile, true, v -> cfg.entityCounterHostile = v));
        mobs.addEntry(bool(e, "passive_counter", cfg.entityCounterPassive, true, v -> cfg.entityCounterPassive = v));
        // The radii accept 1 to 128, so 0 cannot be entered; both reset to 16.
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.hostile_radius"), cfg.hostileRadius)
                .setDefaultValue(16).setMin(1).setMax(128).setSaveConsumer(v -> cfg.hostileRadius = v).build());
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.passive_radius"), cfg.passiveRadius)
                .setDefaultValue(16).setMin(1).setMax(128).setSaveConsumer(v -> cfg.passiveRadius = v).build());
        // The row limit accepts 1 to 40 and resets to 12. The sort field after the show-zero
        // toggle is 0 or 1.
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.mob_max_rows"), cfg.entityCounterMaxRows)
                .setDefaultValue(12).setMin(1).setMax(40).setSaveConsumer(v -> cfg.entityCounterMaxRows = v).build());
        mobs.addEntry(bool(e, "mob_show_zero", cfg.entityCounterShowZero, false, v -> cfg.entityCounterShowZero = v));
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.mob_sort"), cfg.entityCounterSort)
                .setDefaultValue(0).setMin(0).setMax(1)
                .setTooltip(Component.translatable("config.centerhud.mob_sort.tooltip"))
                .setSaveConsumer(v -> cfg.entityCounterSort = v).build());
        mobs.addEntry(bool(e, "counter_pos_custom", cfg.counterPosCustom, false, v -> cfg.counterPosCustom = v));
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.counter_pos_x"), cfg.counterPosX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.counterPosX = v).build());
        mobs.addEntry(e.startIntField(Component.translatable("config.centerhud.counter_pos_y"), cfg.counterPosY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.counterPosY = v).build());

        // The sct tab lists toggles, timing and limits, crit styling, effects, positions, suffixes
        // and finally colours.
        ConfigCategory sct = b.getOrCreateCategory(Component.translatable("config.centerhud.category.sct"));
        // This toggle and the next ten all reset to true.
        sct.addEntry(bool(e, "sct_enabled", cfg.sctEnabled, true, v -> cfg.sctEnabled = v));
        sct.addEntry(bool(e, "sct_suppress_vanilla", cfg.sctSuppressVanillaParticles, true, v -> cfg.sctSuppressVanillaParticles = v));
        sct.addEntry(bool(e, "sct_incoming", cfg.sctIncoming, true, v -> cfg.sctIncoming = v));
        sct.addEntry(bool(e, "sct_outgoing", cfg.sctOutgoing, true, v -> cfg.sctOutgoing = v));
        sct.addEntry(bool(e, "sct_notify", cfg.sctNotify, true, v -> cfg.sctNotify = v));
        sct.addEntry(bool(e, "sct_damage_taken", cfg.sctDamageTaken, true, v -> cfg.sctDamageTaken = v));
        sct.addEntry(bool(e, "sct_damage_dealt", cfg.sctDamageDealt, true, v -> cfg.sctDamageDealt = v));
        sct.addEntry(bool(e, "sct_heal", cfg.sctHeal, true, v -> cfg.sctHeal = v));
        sct.addEntry(bool(e, "sct_xp", cfg.sctXp, true, v -> cfg.sctXp = v));
        sct.addEntry(bool(e, "sct_effects", cfg.sctEffects, true, v -> cfg.sctEffects = v));
        sct.addEntry(bool(e, "sct_combat_state", cfg.sctCombatState, true, v -> cfg.sctCombatState = v));

        // The minimum amount is a float from 0 to 100 with default 0.5, so fractional thresholds
        // can be set.
        sct.addEntry(e.startFloatField(Component.translatable("config.centerhud.sct_min_amount"), cfg.sctMinAmount)
                .setDefaultValue(0.5f).setMin(0f).setMax(100f).setSaveConsumer(v -> cfg.sctMinAmount = v).build());
        // The merge window in milliseconds accepts 0 to 2000 and resets to 250.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_merge_ms"), cfg.sctMergeWindowMs)
                .setDefaultValue(250).setMin(0).setMax(2000).setSaveConsumer(v -> cfg.sctMergeWindowMs = v).build());
        // Float count accepts 4 to 64 and resets to 24.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_max_floats"), cfg.sctMaxFloats)
                .setDefaultValue(24).setMin(4).setMax(64).setSaveConsumer(v -> cfg.sctMaxFloats = v).build());
        // Lifetime accepts 400 to 4000 ms; the default 1400 ms is 1.4 seconds.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_lifetime_ms"), cfg.sctLifetimeMs)
                .setDefaultValue(1400).setMin(400).setMax(4000).setSaveConsumer(v -> cfg.sctLifetimeMs = v).build());
        // Stack gap accepts 8 to 32 and resets to 14; the lane gap after it accepts 16 to 120 and
        // resets to 48.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_stack_gap"), cfg.sctStackGap)
                .setDefaultValue(14).setMin(8).setMax(32)
                .setTooltip(Component.translatable("config.centerhud.sct_stack_gap.tooltip"))
                .setSaveConsumer(v -> cfg.sctStackGap = v).build());
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_lane_gap"), cfg.sctLaneGap)
                .setDefaultValue(48).setMin(16).setMax(120)
                .setTooltip(Component.translatable("config.centerhud.sct_lane_gap.tooltip"))
                .setSaveConsumer(v -> cfg.sctLaneGap = v).build());
        // The scroll style is a 0 or 1 int, explained only by its tooltip.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_scroll_style"), cfg.sctScrollStyle)
                .setDefaultValue(0).setMin(0).setMax(1)
                .setTooltip(Component.translatable("config.centerhud.sct_scroll_style.tooltip"))
                .setSaveConsumer(v -> cfg.sctScrollStyle = v).build());
        // Plain glow and outline reset to false, while the three crit toggles below reset to true.
        sct.addEntry(bool(e, "sct_glow", cfg.sctGlowEnabled, false, v -> cfg.sctGlowEnabled = v));
        sct.addEntry(bool(e, "sct_outline", cfg.sctOutlineEnabled, false, v -> cfg.sctOutlineEnabled = v));

        sct.addEntry(bool(e, "sct_crit_enabled", cfg.sctCritEnabled, true, v -> cfg.sctCritEnabled = v));
        sct.addEntry(bool(e, "sct_crit_outline", cfg.sctCritOutline, true, v -> cfg.sctCritOutline = v));
        sct.addEntry(bool(e, "sct_crit_glow", cfg.sctCritGlow, true, v -> cfg.sctCritGlow = v));
        // The crit scale has a floor of 1, so values below 1 cannot be saved; it resets to 1.25.
        sct.addEntry(e.startFloatField(Component.translatable("config.centerhud.sct_crit_scale"), cfg.sctCritScale)
                .setDefaultValue(1.25f).setMin(1f).setMax(2.5f).setSaveConsumer(v -> cfg.sctCritScale = v).build());
        // The crit prefix also starts from nz, but its reset value is "!" rather than empty.
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_crit_prefix"),
                nz(cfg.sctCritPrefix)).setDefaultValue("!").setSaveConsumer(v -> cfg.sctCritPrefix = v).build());
        // Crit spread accepts 0 to 64 and resets to 14.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_crit_spread"), cfg.sctCritSpread)
                .setDefaultValue(14).setMin(0).setMax(64)
                .setTooltip(Component.translatable("config.centerhud.sct_crit_spread.tooltip"))
                .setSaveConsumer(v -> cfg.sctCritSpread = v).build());
        sct.addEntry(bool(e, "sct_crit_merge", cfg.sctCritMerge, false, v -> cfg.sctCritMerge = v));

        sct.addEntry(bool(e, "sct_fx_blink", cfg.sctFxBlink, false, v -> cfg.sctFxBlink = v));
        // The blink interval accepts 40 to 400 ms and resets to 80.
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_fx_blink_ms"), cfg.sctFxBlinkMs)
                .setDefaultValue(80).setMin(40).setMax(400).setSaveConsumer(v -> cfg.sctFxBlinkMs = v).build());
        // Rotation accepts 0 to 45 degrees and the spin below it 0 to 720 degrees per second, both
        // resetting to 0. For example, 720 is two full turns each second.
        sct.addEntry(e.startFloatField(Component.translatable("config.centerhud.sct_fx_rotation"), cfg.sctFxRotationDeg)
                .setDefaultValue(0f).setMin(0f).setMax(45f)
                .setTooltip(Component.translatable("config.centerhud.sct_fx_rotation.tooltip"))
                .setSaveConsumer(v -> cfg.sctFxRotationDeg = v).build());
        sct.addEntry(e.startFloatField(Component.translatable("config.centerhud.sct_fx_spin"), cfg.sctFxSpinDegPerSec)
                .setDefaultValue(0f).setMin(0f).setMax(720f)
                .setTooltip(Component.translatable("config.centerhud.sct_fx_spin.tooltip"))
                .setSaveConsumer(v -> cfg.sctFxSpinDegPerSec = v).build());

        // Incoming, outgoing and notify each get their own custom toggle followed by X and Y,
        // following the same pattern as the other tabs.
        sct.addEntry(bool(e, "sct_incoming_pos_custom", cfg.sctIncomingPosCustom, false, v -> cfg.sctIncomingPosCustom = v));
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_incoming_x"), cfg.sctIncomingX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctIncomingX = v).build());
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_incoming_y"), cfg.sctIncomingY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctIncomingY = v).build());
        sct.addEntry(bool(e, "sct_outgoing_pos_custom", cfg.sctOutgoingPosCustom, false, v -> cfg.sctOutgoingPosCustom = v));
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_outgoing_x"), cfg.sctOutgoingX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctOutgoingX = v).build());
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_outgoing_y"), cfg.sctOutgoingY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctOutgoingY = v).build());
        sct.addEntry(bool(e, "sct_notify_pos_custom", cfg.sctNotifyPosCustom, false, v -> cfg.sctNotifyPosCustom = v));
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_notify_x"), cfg.sctNotifyX)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctNotifyX = v).build());
        sct.addEntry(e.startIntField(Component.translatable("config.centerhud.sct_notify_y"), cfg.sctNotifyY)
                .setDefaultValue(0).setTooltip(Component.translatable("config.centerhud.pos_absolute.tooltip"))
                .setSaveConsumer(v -> cfg.sctNotifyY = v).build());

        // Suffix defaults keep their exact spacing: " abs" and " crit" start with a space, "xp"
        // does not, and the others reset to empty. Only the damage-taken and xp suffixes carry
        // tooltips.
        sct.addEntry(bool(e, "sct_suffix_enabled", cfg.sctSuffixEnabled, true, v -> cfg.sctSuffixEnabled = v));
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_damage_taken"), nz(cfg.sctSuffixDamageTaken))
                .setDefaultValue("").setTooltip(Component.translatable("config.centerhud.suffix.tooltip"))
                .setSaveConsumer(v -> cfg.sctSuffixDamageTaken = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_heal"), nz(cfg.sctSuffixHeal))
                .setDefaultValue("").setSaveConsumer(v -> cfg.sctSuffixHeal = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_absorb"), nz(cfg.sctSuffixAbsorb))
                .setDefaultValue(" abs").setSaveConsumer(v -> cfg.sctSuffixAbsorb = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_damage_dealt"), nz(cfg.sctSuffixDamageDealt))
                .setDefaultValue("").setSaveConsumer(v -> cfg.sctSuffixDamageDealt = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_crit"), nz(cfg.sctSuffixCrit))
                .setDefaultValue(" crit").setSaveConsumer(v -> cfg.sctSuffixCrit = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_xp"), nz(cfg.sctSuffixXp))
                .setDefaultValue("xp").setTooltip(Component.translatable("config.centerhud.sct_suffix_xp.tooltip"))
                .setSaveConsumer(v -> cfg.sctSuffixXp = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_effect"), nz(cfg.sctSuffixEffect))
                .setDefaultValue("").setSaveConsumer(v -> cfg.sctSuffixEffect = v).build());
        sct.addEntry(e.startStrField(Component.translatable("config.centerhud.sct_suffix_combat"), nz(cfg.sctSuffixCombat))
                .setDefaultValue("").setSaveConsumer(v -> cfg.sctSuffixCombat = v).build());

        // All eight sct colours reset to values with alpha byte 0xFF.
        sct.addEntry(color(e, "sct_color_damage_taken", cfg.sctColorDamageTaken, 0xFFFF5555, v -> cfg.sctColorDamageTaken = v));
        sct.addEntry(color(e, "sct_color_damage_dealt", cfg.sctColorDamageDealt, 0xFFFFFF55, v -> cfg.sctColorDamageDealt = v));
        sct.addEntry(color(e, "sct_color_crit", cfg.sctColorCrit, 0xFFFFAA00, v -> cfg.sctColorCrit = v));
        sct.addEntry(color(e, "sct_color_heal", cfg.sctColorHeal, 0xFF55FF55, v -> cfg.sctColorHeal = v));
        // This default equals bar_color_absorption's, but it is a separate field with its own save
        // consumer.
        sct.addEntry(color(e, "sct_color_absorb", cfg.sctColorAbsorb, 0xFFE0C050, v -> cfg.sctColorAbsorb = v));
        sct.addEntry(color(e, "sct_color_xp", cfg.sctColorXp, 0xFF55FFFF, v -> cfg.sctColorXp = v));
        sct.addEntry(color(e, "sct_color_effect", cfg.sctColorEffect, 0xFFAA55FF, v -> cfg.sctColorEffect = v));
        sct.addEntry(color(e, "sct_color_notify", cfg.sctColorNotify, 0xFFFFFFFF, v -> cfg.sctColorNotify = v));

        // build returns the screen without writing anything. cfg changes only when the user saves
        // or an action calls saveAll.
        return b.build();
    }

    /**
     * Any non-null string passes through unchanged; only null becomes "", so every text field
     * starts from a non-null value.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * The label key is "config.centerhud." plus key, so "waypoint_color" becomes
     * config.centerhud.waypoint_color. value is the current ARGB int, and def is what reset
     * restores.
     */
    private static AbstractConfigListEntry<?> color(ConfigEntryBuilder e, String key, int value, int def, Consumer<Integer> save) {
        return e.startAlphaColorField(Component.translatable("config.centerhud." + key), value)
                .setDefaultValue(def).setSaveConsumer(save).build();
    }

    /**
     * Builds the toggle label key the same way as color, so "sct_xp" becomes
     * config.centerhud.sct_xp. def sets only the reset value, not the starting state.
     */
    private static AbstractConfigListEntry<?> bool(ConfigEntryBuilder e, String key, boolean value, boolean def,
            Consumer<Boolean> save) {
        return e.startBooleanToggle(Component.translatable("config.centerhud." + key), value)
                .setDefaultValue(def).setSaveConsumer(save).build();
    }

    /**
     * Every bar shares the fixed 0 to 1 range, reset of 0 and single tooltip; only the key, the
     * current value and the save target differ per call.
     */
    private static AbstractConfigListEntry<?> fillMode(ConfigEntryBuilder e, String key, int value, Consumer<Integer> save) {
        return e.startIntField(Component.translatable("config.centerhud." + key), value)
                .setDefaultValue(0).setMin(0).setMax(1)
                .setTooltip(Component.translatable("config.centerhud.fill_mode.tooltip"))
                .setSaveConsumer(save).build();
    }
}
