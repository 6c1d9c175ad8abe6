/*
 * Six fixed presets, each identified by an Id whose index is what the config stores in hudThemeId.
 * Applying a preset, by Id or by stored index, writes a set of bar and scrolling-combat-text
 * colours and flags into ModConfig.INSTANCE and then saves. Presets do not all write the same
 * fields, so fields a preset skips keep whatever value they had before, and the result of applying
 * a theme can depend on what was applied earlier.
 */
package com.lordedex.centerhud.client.config;

/** Theme presets that write colours and style flags into the config. */
public final class HudThemes {

    /**
     * Indices are 0 to 5 in declaration order; byIndex matches on the index field, not the
     * ordinal, so reordering constants keeps stored configs pointing at the same preset as long as
     * each index stays the same.
     */
    public enum Id {
        CLASSIC(0, "Classic"),
        NEON_AURA(1, "Neon Aura"),
        EMBER(2, "Ember"),
        ICE(3, "Ice"),
        TOXIC(4, "Toxic"),
        GOLD(5, "Gold");

        /** Index stored in config.hudThemeId. */
        public final int index;
        /**
         * Display name for the preset; apply does not read it.
         */
        public final String label;

        Id(int index, String label) { this.index = index; this.label = label; }

        /** Unknown indices fall back to CLASSIC. */
        public static Id byIndex(int i) {
            // Linear scan over the six constants; any index without a match, such as -1 or 6,
            // returns CLASSIC.
            for (Id id : values()) if (id.index == i) return id;
            return CLASSIC;
        }
    }

    private HudThemes() {}

    /** Apply a theme by its stored index. */
    public static void apply(int themeIndex) {
        // A stored index with no matching Id applies CLASSIC, which also rewrites hudThemeId to 0:
        // apply(9) ends with hudThemeId == 0.
        apply(Id.byIndex(themeIndex));
    }

    /** Overwrites the themed fields with the preset, sets hudThemeId,
     *  saves. */
    public static void apply(Id theme) {
        // Mutates the shared config in place; code holding ModConfig.INSTANCE sees the new values
        // immediately.
        ModConfig c = ModConfig.INSTANCE;
        // Written before the switch, so hudThemeId always matches the preset whose fields follow.
        c.hudThemeId = theme.index;
        // Arrow cases do not fall through, and all six constants have a case.
        switch (theme) {
            // CLASSIC writes every field any preset here touches; it is the only one that sets
            // barColorAir2, barAirFillMode, barColorMount2 and barMountFillMode, and it still sets
            // barAuraColor and barAuraSize while the aura is disabled.
            case CLASSIC -> {
                c.barStyle = 1;
                c.barAuraEnabled = false;
                c.barAuraColor = 0x5544AAFF; c.barAuraSize = 3;
                c.barColorBg = 0x66000000; c.barColorBorder = 0x99FFFFFF;
                c.barColorHealth = 0xFFE05050; c.barColorHealth2 = 0xFFFF9090;
                c.barHealthFillMode = 0;
                c.barColorAbsorption = 0xFFE0C050;
                c.barColorHunger = 0xFFD0A040; c.barColorHunger2 = 0xFFE0C080;
                c.barHungerFillMode = 0; c.barColorSaturation = 0xFFE0C080;
                c.barColorArmor = 0xFF90A0C0; c.barColorArmor2 = 0xFFB0C0E0;
                c.barArmorFillMode = 0;
                c.barColorAir = 0xFF60a0ff; c.barColorAir2 = 0xFFA0D0FF;
                c.barAirFillMode = 0;
                c.barColorFreeze = 0xFFA0E0FF;
                c.barColorMount = 0xFF70C070; c.barColorMount2 = 0xFFA0E0A0;
                c.barMountFillMode = 0;
                c.barColorNumbers = 0xFFFFFFFF;
                c.sctColorDamageTaken = 0xFFFF5555; c.sctColorDamageDealt = 0xFFFFFF55;
                c.sctColorCrit = 0xFFFFAA00; c.sctColorHeal = 0xFF55FF55;
                c.sctColorAbsorb = 0xFFE0C050; c.sctColorXp = 0xFF55FFFF;
                c.sctColorEffect = 0xFFAA55FF; c.sctColorNotify = 0xFFFFFFFF;
                c.sctGlowEnabled = false; c.sctOutlineEnabled = false;
                c.sctCritOutline = true; c.sctCritGlow = true;
            }
            // Unlike CLASSIC, this preset leaves barColorAir2, barAirFillMode, barColorMount2 and
            // barMountFillMode untouched, so after CLASSIC then NEON_AURA those four still hold
            // CLASSIC's values (fill modes 0).
            case NEON_AURA -> {
                c.barStyle = 1; c.barAuraEnabled = true;
                c.barAuraColor = 0x8866FFEE; c.barAuraSize = 4;
                c.barColorBg = 0x88001018; c.barColorBorder = 0xCC66FFEE;
                c.barColorHealth = 0xFFFF2D6A; c.barColorHealth2 = 0xFFFF9AD5;
                // From here on every preset except CLASSIC uses health and hunger fill mode 1.
                c.barHealthFillMode = 1;
                c.barColorAbsorption = 0xFFFFE066;
                c.barColorHunger = 0xFF39FF14; c.barColorHunger2 = 0xFFB6FF6A;
                c.barHungerFillMode = 1; c.barColorSaturation = 0xFFCCFF66;
                c.barColorArmor = 0xFF00E5FF; c.barColorArmor2 = 0xFF9B5CFF;
                c.barArmorFillMode = 1;
                c.barColorAir = 0xFF00BFFF;
                c.barColorFreeze = 0xFFB0E0FF;
                c.barColorMount = 0xFF7CFFB2;
                c.barColorNumbers = 0xFFE8FFFF;
                c.sctColorDamageTaken = 0xFFFF3D7F; c.sctColorDamageDealt = 0xFFFFFF66;
                c.sctColorCrit = 0xFFFF00E5; c.sctColorHeal = 0xFF39FF14;
                c.sctColorAbsorb = 0xFFFFE066; c.sctColorXp = 0xFF00E5FF;
                c.sctColorEffect = 0xFFB388FF; c.sctColorNotify = 0xFFE8FFFF;
                c.sctGlowEnabled = true; c.sctOutlineEnabled = true;
                c.sctCritOutline = true; c.sctCritGlow = true;
            }
            // Leaves barColorArmor2 unchanged as well as the four air and mount fields, so the
            // armour secondary colour comes from whichever earlier preset or edit last set it.
            case EMBER -> {
                c.barStyle = 1; c.barAuraEnabled = true;
                c.barAuraColor = 0x66FF5520; c.barAuraSize = 3;
                c.barColorBg = 0x880A0400; c.barColorBorder = 0xCCFFAA55;
                c.barColorHealth = 0xFFFF4422; c.barColorHealth2 = 0xFFFFCC44;
                c.barHealthFillMode = 1;
                c.barColorAbsorption = 0xFFFFDD66;
                c.barColorHunger = 0xFFFF8800; c.barColorHunger2 = 0xFFFFCC66;
                c.barHungerFillMode = 1; c.barColorSaturation = 0xFFFFEE99;
                c.barColorArmor = 0xFFCC7744;
                // Armour fill mode goes back to 0 for EMBER, ICE, TOXIC and GOLD; only NEON_AURA
                // uses 1.
                c.barArmorFillMode = 0;
                c.barColorAir = 0xFF66AAFF;
                c.barColorFreeze = 0xFFAAD0FF;
                c.barColorMount = 0xFFFF9966;
                c.barColorNumbers = 0xFFFFF0E0;
                c.sctColorDamageTaken = 0xFFFF5533; c.sctColorDamageDealt = 0xFFFFCC44;
                c.sctColorCrit = 0xFFFF2200; c.sctColorHeal = 0xFF88FF55;
                c.sctColorAbsorb = 0xFFFFDD66; c.sctColorXp = 0xFFFFAA33;
                c.sctColorEffect = 0xFFFF77AA; c.sctColorNotify = 0xFFFFF0E0;
                c.sctGlowEnabled = true; c.sctOutlineEnabled = false;
                c.sctCritOutline = true; c.sctCritGlow = true;
            }
            // Same field coverage as EMBER: barColorArmor2 and the air and mount secondary fields
            // are not written.
            case ICE -> {
                c.barStyle = 1; c.barAuraEnabled = true;
                c.barAuraColor = 0x6640C0FF; c.barAuraSize = 3;
                c.barColorBg = 0x88001828; c.barColorBorder = 0xCCA0E8FF;
                c.barColorHealth = 0xFF4FC3F7; c.barColorHealth2 = 0xFFE1F5FE;
                c.barHealthFillMode = 1;
                c.barColorAbsorption = 0xFFFFF59D;
                c.barColorHunger = 0xFF80DEEA; c.barColorHunger2 = 0xFFB2EBF2;
                c.barHungerFillMode = 1; c.barColorSaturation = 0xFFE0F7FA;
                c.barColorArmor = 0xFF90CAF9;
                c.barArmorFillMode = 0;
                c.barColorAir = 0xFF29B6F6;
                c.barColorFreeze = 0xFFE3F2FD;
                c.barColorMount = 0xFF81D4FA;
                c.barColorNumbers = 0xFFE3F7FF;
                c.sctColorDamageTaken = 0xFF81D4FA; c.sctColorDamageDealt = 0xFFE1F5FE;
                c.sctColorCrit = 0xFF00E5FF; c.sctColorHeal = 0xFFA5D6A7;
                c.sctColorAbsorb = 0xFFFFF59D; c.sctColorXp = 0xFF80DEEA;
                c.sctColorEffect = 0xFFB39DDB; c.sctColorNotify = 0xFFE3F7FF;
                c.sctGlowEnabled = true; c.sctOutlineEnabled = true;
                c.sctCritOutline = true; c.sctCritGlow = true;
            }
            // Same field coverage as EMBER and ICE, with glow on and outline off like EMBER.
            case TOXIC -> {
                c.barStyle = 1; c.barAuraEnabled = true;
                c.barAuraColor = 0x6648FF00; c.barAuraSize = 3;
                c.barColorBg = 0x88081000; c.barColorBorder = 0xCC88FF44;
                c.barColorHealth = 0xFF76FF03; c.barColorHealth2 = 0xFFC6FF00;
                c.barHealthFillMode = 1;
                c.barColorAbsorption = 0xFFEEFF41;
                c.barColorHunger = 0xFF64DD17; c.barColorHunger2 = 0xFFAEEA00;
                c.barHungerFillMode = 1; c.barColorSaturation = 0xFFCCFF90;
                c.barColorArmor = 0xFF9CCC65;
                c.barArmorFillMode = 0;
                c.barColorAir = 0xFF69F0AE;
                c.barColorFreeze = 0xFFB2FF59;
                c.barColorMount = 0xFF00E676;
                c.barColorNumbers = 0xFFF0FFE0;
                c.sctColorDamageTaken = 0xFFB2FF59; c.sctColorDamageDealt = 0xFFEEFF41;
                c.sctColorCrit = 0xFF76FF03; c.sctColorHeal = 0xFF00E676;
                c.sctColorAbsorb = 0xFFEEFF41; c.sctColorXp = 0xFFAEEA00;
                c.sctColorEffect = 0xFFD500F9; c.sctColorNotify = 0xFFF0FFE0;
                c.sctGlowEnabled = true; c.sctOutlineEnabled = false;
                c.sctCritOutline = true; c.sctCritGlow = true;
            }
            // The only preset with barStyle 0 and with sctCritGlow false; it turns the aura off
            // and sets barAuraSize without writing barAuraColor, which keeps its previous value.
            case GOLD -> {
                c.barStyle = 0; c.barAuraEnabled = false;
                c.barAuraSize = 2;
                c.barColorBg = 0x880C0800; c.barColorBorder = 0xCCFFD54F;
                c.barColorHealth = 0xFFFFCA28; c.barColorHealth2 = 0xFFFFF8E1;
                c.barHealthFillMode = 1;
                c.barColorAbsorption = 0xFFFFF59D;
                c.barColorHunger = 0xFFFFB300; c.barColorHunger2 = 0xFFFFE082;
                c.barHungerFillMode = 1; c.barColorSaturation = 0xFFFFECB3;
                c.barColorArmor = 0xFFFFD54F;
                c.barArmorFillMode = 0;
                c.barColorAir = 0xFF4FC3F7;
                c.barColorFreeze = 0xFFB3E5FC;
                c.barColorMount = 0xFFFFC107;
                c.barColorNumbers = 0xFFFFF8E1;
                c.sctColorDamageTaken = 0xFFFF8A65; c.sctColorDamageDealt = 0xFFFFD54F;
                c.sctColorCrit = 0xFFFFEA00; c.sctColorHeal = 0xFFAED581;
                c.sctColorAbsorb = 0xFFFFF59D; c.sctColorXp = 0xFFFFC107;
                c.sctColorEffect = 0xFFCE93D8; c.sctColorNotify = 0xFFFFF8E1;
                c.sctGlowEnabled = false; c.sctOutlineEnabled = true;
                c.sctCritOutline = true; c.sctCritGlow = false;
            }
        }
        // Saved once after every field is written, so each apply call, including apply(int),
        // persists the whole preset.
        ModConfig.save();
    }
}
