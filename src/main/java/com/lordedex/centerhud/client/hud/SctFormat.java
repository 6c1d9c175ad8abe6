/*
 * Builds combat-line and health-label text with Locale.ROOT, so the decimal separator is always a
 * dot, and appends per-kind suffixes from ModConfig.
 */
package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import java.util.Locale;

/** Number and label formatting for {@link ScrollingCombatText} lines and HUD health labels. */
public final class SctFormat {
    /**
     * Kind selects the suffix here and the lane and reformat rule in ScrollingCombatText.
     */
    public enum Kind { DAMAGE_TAKEN, HEAL, ABSORB, DAMAGE_DEALT, CRIT, XP, EFFECT, COMBAT }

    private SctFormat() {}

    /**
     * The sign comes from the input and the magnitude prints with one decimal; zero counts as
     * positive. Example: DAMAGE_TAKEN with -3.5 gives "-3.5" plus the damage-taken suffix.
     */
    public static String signedAmount(Kind kind, float amount) {
        String sign = amount < 0 ? "-" : "+";
        return sign + plainAmount(kind, Math.abs(amount));
    }

    /**
     * No sign is added, so a negative input keeps the minus from the format.
     */
    public static String plainAmount(Kind kind, float amount) {
        String num = String.format(Locale.ROOT, "%.1f", amount);
        return num + suffix(kind);
    }

    public static String critAmount(float amount) {
        ModConfig cfg = ModConfig.INSTANCE;
        String prefix = cfg.sctCritPrefix == null ? "" : cfg.sctCritPrefix;
        // A null prefix counts as empty; the amount is shown unsigned with the crit suffix.
        return prefix + plainAmount(Kind.CRIT, Math.abs(amount));
    }

    public static String xpAmount(int amount) {
        // Negative values carry their own minus from concatenation; zero and positive get a plus,
        // so 0 gives "+0".
        String num = (amount >= 0 ? "+" : "") + amount;
        return num + suffix(Kind.XP);
    }

    public static String effect(String label, boolean added) {
        // The added flag picks a leading plus, otherwise a minus.
        return (added ? "+" : "-") + label + suffix(Kind.EFFECT);
    }

    public static String combat(String label) {
        return label + suffix(Kind.COMBAT);
    }

    /** Numeric bar health label ({@code current/max}) followed by the bar number suffix. */
    public static String barHealth(float hp, float max) {
        ModConfig cfg = ModConfig.INSTANCE;
        // %.0f rounds to whole numbers, so 7.4 of 20 prints as 7/20.
        return String.format(Locale.ROOT, "%.0f/%.0f", hp, max) + nullToEmpty(cfg.barNumberSuffix);
    }

    /** Look-at-entity label ({@code cur/max  N.Nm}) followed by the look number suffix. */
    public static String lookHealth(float hp, float max, double dist) {
        ModConfig cfg = ModConfig.INSTANCE;
        String base = String.format(Locale.ROOT, "%.0f/%.0f  %.1fm", hp, max, dist);
        return base + nullToEmpty(cfg.lookNumberSuffix);
    }

    /** Mount health label ({@code Mount cur/max}) followed by the bar number suffix. */
    public static String mount(float hp, float max) {
        ModConfig cfg = ModConfig.INSTANCE;
        return String.format(Locale.ROOT, "Mount %.0f/%.0f", hp, max) + nullToEmpty(cfg.barNumberSuffix);
    }

    /**
     * One flag turns every suffix off; otherwise each kind maps to its own config string, with
     * null read as empty.
     */
    private static String suffix(Kind kind) {
        ModConfig cfg = ModConfig.INSTANCE;
        if (!cfg.sctSuffixEnabled) return "";
        return switch (kind) {
            case DAMAGE_TAKEN   -> nullToEmpty(cfg.sctSuffixDamageTaken);
            case HEAL           -> nullToEmpty(cfg.sctSuffixHeal);
            case ABSORB         -> nullToEmpty(cfg.sctSuffixAbsorb);
            case DAMAGE_DEALT   -> nullToEmpty(cfg.sctSuffixDamageDealt);
            case CRIT           -> nullToEmpty(cfg.sctSuffixCrit);
            case XP             -> nullToEmpty(cfg.sctSuffixXp);
            case EFFECT         -> nullToEmpty(cfg.sctSuffixEffect);
            case COMBAT         -> nullToEmpty(cfg.sctSuffixCombat);
        };
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
