/*
 * Holds every HUD setting as public fields on one mutable object, ModConfig.INSTANCE, which Gson
 * reads from and writes to centerhud.json in the Fabric config directory. load() replaces INSTANCE
 * in one of two ways: with a fresh default object, which it writes out when no file exists, or
 * with the parsed file. It then runs migrate(), which upgrades older schema versions, repairs the
 * waypoint list and index, and clears custom-position flags whose coordinates look unset or
 * absurd, saving only when something changed. Screens and renderers change INSTANCE fields
 * directly and call save() to persist them, while resetLayout() clears every custom position and
 * saves. Because load() swaps the object, a reference held from before a load keeps pointing at
 * the old settings.
 */
package com.lordedex.centerhud.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lordedex.centerhud.CenterHUD;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Single persisted config for the whole HUD.
 */
public final class ModConfig {
    /**
     * Pretty printing keeps the saved JSON multi-line and readable for hand edits; the same
     * instance serves both reading in load() and writing in save().
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initializes, so the Fabric loader must be available before
     * ModConfig is first touched.
     */
    private static final Path PATH =
            FabricLoader.getInstance().getConfigDir().resolve("centerhud.json");

    /**
     * migrate() stamps every loaded config with this value, and its version checks below this
     * number decide which upgrade steps run.
     */
    private static final int CURRENT_VERSION = 3;

    /**
     * Reassigned by load(), so callers read it through ModConfig.INSTANCE each time; it starts as
     * a default object so fields are readable even before load() runs.
     */
    public static ModConfig INSTANCE = new ModConfig();

    // --- General ---------------------------------------------------------------
    /** Config schema version; below 2 the layout used center-relative offsets. */
    public int configVersion = CURRENT_VERSION;
    public boolean masterEnabled = true;
    public float globalScale = 1.0f;
    public int globalOffsetX = 0;
    public int globalOffsetY = 0;
    public int alphaMode = 0;
    public float alphaAlways = 1.0f;
    public float alphaIdle = 0.35f;
    public float alphaCombat = 1.0f;

    // --- Vanilla cleanup -------------------------------------------------------
    public boolean hideVanillaHealth = false;
    public boolean hideVanillaHunger = false;
    public boolean hideVanillaArmor = false;
    public boolean hideVanillaAir = false;
    public boolean hideVanillaMount = false;
    public boolean hideVanillaEffects = false;

    // --- Player Health ---------------------------------------------------------
    public boolean playerHealth = true;
    public int barHealthNumberPos = 1;
    public boolean barElytra = true;
    public int barElytraFillMode = 0;
    public int barColorElytra = 0xFF88AAFF;
    public int barColorElytra2 = 0xFFC0D0FF;
    public boolean playerHealthNumbers = true;

    // --- Player Status ---------------------------------------------------------
    public boolean hunger = true;
    public boolean armor = true;
    public boolean airFreeze = true;
    public boolean mountHealth = true;

    // --- Player Status: shared bar layout --------------------------------------
    public boolean barsPosCustom = false;
    public int barsPosX = 0;
    public int barsPosY = 0;
    public int barStyle = 1;
    public int barThickness = 8;
    public int barLength = 72;
    public int barGap = 4;
    public int barSideGap = 48;
    /** How far (px) the curved bar style bulges sideways at mid-height. */
    public int barCurveAmount = 18;
    public boolean barShowBorder = true;
    public boolean barAuraEnabled = false;
    public int barAuraColor = 0x5544AAFF;
    public int barAuraSize = 3;
    public int barShaderFancyMode = 1;
    /** ARGB 0xAARRGGBB colors for each of the configurable bars. */
    public int barColorBg = 0x66000000;
    public int barColorBorder = 0x99FFFFFF;
    public int barHealthFillMode = 0;
    public int barColorHealth = 0xFFE05050;
    public int barColorHealth2 = 0xFFFF9090;
    public int barColorAbsorption = 0xFFE0C050;
    public int barHungerFillMode = 0;
    public int barColorHunger = 0xFFD0A040;
    public int barColorHunger2 = 0xFFE0C080;
    public int barColorSaturation = 0xFFE0C080;
    public int barArmorFillMode = 0;
    public int barColorArmor = 0xFF90A0C0;
    public int barColorArmor2 = 0xFFB0C0E0;
    public int barAirFillMode = 0;
    public int barColorAir = 0xFF60A0FF;
    public int barColorAir2 = 0xFFA0D0FF;
    public int barColorFreeze = 0xFFA0E0FF;
    public int barMountFillMode = 0;
    public int barColorMount = 0xFF70C070;
    public int barColorMount2 = 0xFFA0E0A0;
    public int barColorNumbers = 0xFFFFFFFF;
    public String barNumberSuffix = ""; // e.g. " ♥"
    /** Visual theme for built-in HUD modules. */
    public int hudThemeId = 0;

    // --- Look-at Target --------------------------------------------------------
    public boolean lookTarget = true;
    public boolean lookTargetStats = true;
    public boolean effects = true;

    public boolean lookPosCustom = false;
    public int lookPosX = 0;
    public int lookPosY = 0;
    public boolean effectsPosCustom = false;
    public int effectsPosX = 0;
    public int effectsPosY = 0;
    public String lookNumberSuffix = ""; // e.g. " ♥"

    // --- Movement Info ---------------------------------------------------------
    public boolean speedMeter = true;
    public int speedMeterMode = 0;
    public int speedMeterUnit = 0;
    public int speedMeterColor = 0xFFAAEEFF;

    public boolean infoShowCoords = true;
    public boolean infoShowFacing = false;
    public boolean infoShowCombat = true;

    public boolean speedPosCustom = false;
    public int speedPosX = 0;
    public int speedPosY = 0;

    public boolean elytraHud = true;
    public boolean elytraHudOnlyWhenFlying = false;
    /** ARGB 0xAARRGGBB fill. */
    public int elytraHudColor = 0xFFE0E0FF;
    /** Durability percentage that triggers the elytra warning. */
    public int elytraWarnPercent = 10;

    public boolean elytraPosCustom = false;
    public int elytraPosX = 0;
    public int elytraPosY = 0;

    // --- Waypoint --------------------------------------------------------------
    public boolean waypointArrowEnabled = true;
    public int waypointColor = 0xFF55FFCC;

    public boolean waypointPosCustom = false;
    public int waypointPosX = 0;
    public int waypointPosY = 0;

    /**
     * Plain data entry stored in waypoints; Gson writes each one as an object with name, x, y, z
     * and dimension. dimension stays empty when the entry was added with no world loaded.
     */
    public static final class Waypoint {
        public String name = "";
        public int x, y, z;
        public String dimension = "";
    }

    /**
     * After load() this is never null: defaults build an empty list, and migrate() replaces a null
     * read from the file with an empty one.
     */
    public List<Waypoint> waypoints = new ArrayList<>();
    /**
     * Index into waypoints, with -1 meaning none is active; migrate() resets it to -1 when it is
     * at or past the end of the list, and WaypointScreen shifts it when an earlier entry is
     * deleted.
     */
    public int activeWaypoint = -1;

    // --- Entity Counter --------------------------------------------------------
    public boolean entityCounterHostile = true;
    public boolean entityCounterPassive = true;
    public int hostileRadius = 16;
    public int passiveRadius = 16;
    public int entityCounterMaxRows = 12;
    public boolean entityCounterShowZero = false;
    public int entityCounterSort = 0;

    public boolean counterPosCustom = false;
    public int counterPosX = 0;
    public int counterPosY = 0;

    // --- Scrolling Combat Text -------------------------------------------------
    public boolean sctEnabled = true;
    public boolean sctSuppressVanillaParticles = true;

    public boolean sctIncoming = true;
    public boolean sctOutgoing = true;
    public boolean sctNotify = true;

    public boolean sctDamageTaken = true;
    public boolean sctDamageDealt = true;
    public boolean sctHeal = true;
    public boolean sctXp = true;
    public boolean sctEffects = true;
    public boolean sctCombatState = true;

    /** Hide changes smaller than this. */
    public float sctMinAmount = 0.5f;
    /** Same-kind events within this window merge into one float. */
    public int sctMergeWindowMs = 250;
    /** Maximum number of floats kept at once. */
    public int sctMaxFloats = 24;
    /** Time (ms) a float stays on screen. */
    public int sctLifetimeMs = 1400;
    /** Vertical pixels one stacked float occupies. */
    public int sctStackGap = 14;
    /** Horizontal gap between lanes. */
    public int sctLaneGap = 48;

    public boolean sctIncomingPosCustom = false;
    public int sctIncomingX = 0;
    public int sctIncomingY = 0;
    public boolean sctOutgoingPosCustom = false;
    public int sctOutgoingX = 0;
    public int sctOutgoingY = 0;
    public boolean sctNotifyPosCustom = false;
    public int sctNotifyX = 0;
    public int sctNotifyY = 0;

    public int sctScrollStyle = 0;
    /** ARGB 0xAARRGGBB per-kind colors. */
    public int sctColorDamageTaken = 0xFFFF5555;    // red
    public int sctColorDamageDealt = 0xFFFFFF55;    // yellow
    public int sctColorCrit = 0xFFFFAA00;           // gold
    public int sctColorHeal = 0xFF55FF55;           // green
    public int sctColorAbsorb = 0xFFE0C050;         // amber
    public int sctColorXp = 0xFF55FFFF;             // cyan
    public int sctColorEffect = 0xFFAA55FF;         // purple
    public int sctColorNotify = 0xFFFFFFFF;
    /** Render a glow behind combat float text. */
    public boolean sctGlowEnabled = false;
    /** Draw an outline around combat float text. */
    public boolean sctOutlineEnabled = false;
    public boolean sctCritEnabled = true;
    public boolean sctCritOutline = true;
    public boolean sctCritGlow = true;
    /** Scale multiplier applied to critical hits. */
    public float sctCritScale = 1.25f;
    /** Marker drawn before a critical hit's amount. */
    public String sctCritPrefix = "!";
    /** Horizontal spread step (px) for critical hits. */
    public int sctCritSpread = 14;
    /** Merge crit and damage into one float. */
    public boolean sctCritMerge = false;
    /** Brief flash when a float spawns. */
    public boolean sctFxBlink = false;
    public int sctFxBlinkMs = 80;
    /** Static rotation in degrees for floats. */
    public float sctFxRotationDeg = 0f;
    /** Spin speed in degrees per second for floats. */
    public float sctFxSpinDegPerSec = 0f;

    /** Suffix visibility master switch. */
    public boolean sctSuffixEnabled = true;

    // --- Per-kind suffixes ------------------------------------------------------
    public String sctSuffixDamageTaken = "";
    public String sctSuffixHeal = "";
    public String sctSuffixAbsorb = " abs";
    public String sctSuffixDamageDealt = "";
    public String sctSuffixCrit = " crit";
    public String sctSuffixXp = "xp";
    public String sctSuffixEffect = "";
    public String sctSuffixCombat = "";

    /**
     * Private so outside code cannot build instances; Gson still creates them reflectively through
     * this no-argument constructor, so fields missing from the JSON keep the defaults declared
     * above.
     */
    private ModConfig() {
    }

    /**
     * A missing file installs defaults and writes them out, so a file exists next time. An empty
     * file makes fromJson return null, which also falls back to defaults. A read or parse failure
     * logs the error and uses defaults without saving, so the broken file stays on disk until the
     * next save() overwrites it.
     */
    public static void load() {
        if (!Files.isRegularFile(PATH)) {
            INSTANCE = new ModConfig();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(PATH)) {
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            INSTANCE = loaded != null ? loaded : new ModConfig();
            // Runs only once INSTANCE is the loaded object, since migrate() reads and edits
            // INSTANCE directly.
            migrate();
        } catch (IOException | JsonParseException e) {
            CenterHUD.LOGGER.error("Failed to load config; using defaults", e);
            INSTANCE = new ModConfig();
        }
    }

    /** Migrate legacy configs: reset custom offsets that used the old center-relative system. */
    private static void migrate() {
        // Collects whether any step changed INSTANCE, so the file is rewritten only when needed.
        boolean dirty = false;
        // Before v2, custom positions were relative to the screen center, so every custom flag is
        // turned off and elements go back to default placement; the stored X/Y numbers are left in
        // place.
        if (INSTANCE.configVersion < 2) {
            clearCustomFlags();
            dirty = true;
            CenterHUD.LOGGER.info("Migrated Center HUD config off center-relative offsets");
        }
        // Files older than v3 get a sanitize pass here; it only marks the config dirty if it
        // actually cleared a flag, and the version stamp below marks it dirty anyway.
        if (INSTANCE.configVersion < 3) {
            dirty |= sanitizePositions();
            CenterHUD.LOGGER.info("Sanitized Center HUD layout flags (config v3)");
        }
        // Stamping the current version marks the config dirty, so an upgraded file is saved once
        // and the version steps above do not run again on the next load.
        if (INSTANCE.configVersion != CURRENT_VERSION) {
            INSTANCE.configVersion = CURRENT_VERSION;
            dirty = true;
        }
        // Guard against a null list or out-of-range index from old or corrupt configs.
        if (INSTANCE.waypoints == null) {
            INSTANCE.waypoints = new ArrayList<>();
            dirty = true;
        }
        // Example: with 2 saved waypoints and activeWaypoint 5, the index becomes -1 and the
        // config is saved.
        if (INSTANCE.activeWaypoint >= INSTANCE.waypoints.size()) {
            INSTANCE.activeWaypoint = -1;
            dirty = true;
        }
        // Clear stale custom flags whose stored position is default / off-screen noise.
        dirty |= sanitizePositions();
        // When nothing changed, save() is skipped, so a clean load never rewrites the file.
        if (dirty) {
            save();
        }
    }

    /**
     * Turns off all ten custom-position flags but, unlike resetLayout(), leaves the stored
     * coordinates and global offsets untouched and does not save.
     */
    private static void clearCustomFlags() {
        INSTANCE.barsPosCustom = false;
        INSTANCE.lookPosCustom = false;
        INSTANCE.effectsPosCustom = false;
        INSTANCE.counterPosCustom = false;
        INSTANCE.speedPosCustom = false;
        INSTANCE.elytraPosCustom = false;
        INSTANCE.waypointPosCustom = false;
        INSTANCE.sctIncomingPosCustom = false;
        INSTANCE.sctOutgoingPosCustom = false;
        INSTANCE.sctNotifyPosCustom = false;
    }

    /**
     * Clears {@code *PosCustom} when it claims a custom spot but the stored X/Y is
     * still default 0,0 or implausibly far off-screen. Runs on every load so broken
     * configs self-heal.
     */
    static boolean sanitizePositions() {
        boolean dirty = false;
        // The flag and coordinates are passed by value, so each call also gets a lambda that
        // writes the cleared flag back into the INSTANCE field; the ORs report whether any of the
        // ten flags was cleared.
        dirty |= clearIfUnset(INSTANCE.barsPosCustom, INSTANCE.barsPosX, INSTANCE.barsPosY,
                v -> INSTANCE.barsPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.lookPosCustom, INSTANCE.lookPosX, INSTANCE.lookPosY,
                v -> INSTANCE.lookPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.effectsPosCustom, INSTANCE.effectsPosX, INSTANCE.effectsPosY,
                v -> INSTANCE.effectsPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.counterPosCustom, INSTANCE.counterPosX, INSTANCE.counterPosY,
                v -> INSTANCE.counterPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.speedPosCustom, INSTANCE.speedPosX, INSTANCE.speedPosY,
                v -> INSTANCE.speedPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.elytraPosCustom, INSTANCE.elytraPosX, INSTANCE.elytraPosY,
                v -> INSTANCE.elytraPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.waypointPosCustom, INSTANCE.waypointPosX, INSTANCE.waypointPosY,
                v -> INSTANCE.waypointPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.sctIncomingPosCustom, INSTANCE.sctIncomingX, INSTANCE.sctIncomingY,
                v -> INSTANCE.sctIncomingPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.sctOutgoingPosCustom, INSTANCE.sctOutgoingX, INSTANCE.sctOutgoingY,
                v -> INSTANCE.sctOutgoingPosCustom = v);
        dirty |= clearIfUnset(INSTANCE.sctNotifyPosCustom, INSTANCE.sctNotifyX, INSTANCE.sctNotifyY,
                v -> INSTANCE.sctNotifyPosCustom = v);
        return dirty;
    }

    /**
     * Returns true only when it actually cleared the flag. Each axis must lie within -512..8192
     * inclusive, and exactly 0,0 counts as unset. For example, custom at (0,0) is cleared,
     * (100,9000) is cleared because y > 8192, while (-512,8192) and (0,40) stay custom.
     */
    private static boolean clearIfUnset(boolean custom, int x, int y, Consumer<Boolean> setCustom) {
        if (!custom) {
            return false;
        }
        boolean unset = x == 0 && y == 0;
        boolean absurd = x < -512 || y < -512 || x > 8192 || y > 8192;
        if (!unset && !absurd) {
            return false;
        }
        setCustom.accept(false);
        return true;
    }

    /**
     * Overwrites the whole file with INSTANCE's current fields. The config folder is created first
     * so a missing directory does not fail the write. IO errors are logged rather than thrown, so
     * callers cannot tell whether the save succeeded.
     */
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            CenterHUD.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Unlike clearCustomFlags(), this also zeroes every stored coordinate and the global offset,
     * then saves. With coordinates at 0,0, a flag turned back on without moving its element is
     * cleared again by sanitizePositions() on the next load.
     */
    public static void resetLayout() {
        INSTANCE.barsPosCustom = false;
        INSTANCE.lookPosCustom = false;
        INSTANCE.effectsPosCustom = false;
        INSTANCE.counterPosCustom = false;
        INSTANCE.speedPosCustom = false;
        INSTANCE.elytraPosCustom = false;
        INSTANCE.waypointPosCustom = false;
        INSTANCE.sctIncomingPosCustom = false;
        INSTANCE.sctOutgoingPosCustom = false;
        INSTANCE.sctNotifyPosCustom = false;
        INSTANCE.barsPosX = 0;
        INSTANCE.barsPosY = 0;
        INSTANCE.lookPosX = 0;
        INSTANCE.lookPosY = 0;
        INSTANCE.effectsPosX = 0;
        INSTANCE.effectsPosY = 0;
        INSTANCE.counterPosX = 0;
        INSTANCE.counterPosY = 0;
        INSTANCE.speedPosX = 0;
        INSTANCE.speedPosY = 0;
        INSTANCE.elytraPosX = 0;
        INSTANCE.elytraPosY = 0;
        INSTANCE.waypointPosX = 0;
        INSTANCE.waypointPosY = 0;
        INSTANCE.sctIncomingX = 0;
        INSTANCE.sctIncomingY = 0;
        INSTANCE.sctOutgoingX = 0;
        INSTANCE.sctOutgoingY = 0;
        INSTANCE.sctNotifyX = 0;
        INSTANCE.sctNotifyY = 0;
        INSTANCE.globalOffsetX = 0;
        INSTANCE.globalOffsetY = 0;
        save();
    }
}
