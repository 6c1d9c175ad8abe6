package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

/** Tracks "in combat" for the alpha system: recent damage dealt or taken flips
 *  the flag, which decays after an idle timeout so the HUD fades back when you
 *  disengage. */
public final class CombatState {

    /** Milliseconds of no combat activity before the alpha returns to idle. */
    public static final long COMBAT_TIMEOUT_MS = 5000;

    /** wall time of the last damage dealt OR taken. */
    private static long lastCombatMs = 0L;
    /** wall time of the last damage taken, separate so alpha can react faster. */
    private static long lastHurtMs = 0L;
    private static boolean inCombat = false;

    private CombatState() {}

    /** Called when the player takes or deals confirmed damage. */
    public static void markCombat() {
        long now = System.currentTimeMillis();
        // The enter notice fires only on the transition, but every call refreshes lastCombatMs.
        if (!inCombat) {
            inCombat = true;
            // Tell the scrolling-combat-text queue the player just entered combat.
            ScrollingCombatText.notifyCombatEnter();
        }
        lastCombatMs = now;
    }

    /** Called specifically on health loss so mode 2 can react quicker. */
    public static void markHurt() {
        // The hurt time is set before markCombat, so both clocks share the event.
        lastHurtMs = System.currentTimeMillis();
        markCombat();
    }

    /** Decay check. */
    public static void tick() {
        // inCombat clears only here, so it stays true until tick is called.
        long now = System.currentTimeMillis();
        // The check is strictly greater, so exactly 5000 ms idle still counts as in combat.
        if (inCombat && now - lastCombatMs > COMBAT_TIMEOUT_MS) {
            inCombat = false;
            ScrollingCombatText.notifyCombatLeave();
        }
    }

    public static boolean inCombat() {
        return inCombat;
    }

    /**
     * Milliseconds remaining before the idle timeout clears {@link #inCombat}.
     * Returns {@code 0} when not in combat.
     */
    public static long remainingCombatMs() {
        if (!inCombat) return 0L;
        long elapsed = System.currentTimeMillis() - lastCombatMs;
        // For example, 1200 ms since the last event leaves 3800. This can reach 0 before tick
        // clears the flag.
        long left = COMBAT_TIMEOUT_MS - elapsed;
        return left > 0 ? left : 0L;
    }

    /** True for 1.5 seconds after taking a hit. */
    public static boolean recentlyHurt() {
        // lastHurtMs starts at 0, so this is false until the first hit.
        return System.currentTimeMillis() - lastHurtMs < 1500;
    }

    /**
     * The effective master alpha the current mode dictates, given the live config.
     */
    public static float resolveAlpha(ModConfig cfg) {
        // Mode 1 follows the 5 s combat window and mode 2 the 1.5 s hurt window. Any other value
        // uses alphaAlways.
        return switch (cfg.alphaMode) {
            case 1 -> inCombat ? cfg.alphaCombat : cfg.alphaIdle;
            case 2 -> recentlyHurt() ? cfg.alphaCombat : cfg.alphaIdle;
            default -> cfg.alphaAlways;
        };
    }
}
