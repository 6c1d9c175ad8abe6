package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Optional compatibility with the Iris shader loader.
 *
 * {@code barShaderFancyMode}: 0 = fancy bars off, 2 = always on, otherwise on while a shaderpack is active.
 */
public final class ShaderCompat {
    private ShaderCompat() {}

    /** Whether the "fancy" bar skin should be used. */
    public static boolean fancyBars() {
        ModConfig cfg = ModConfig.INSTANCE;
        // Any value other than 0 or 2 falls through to shaderpack detection.
        if (cfg.barShaderFancyMode == 0) return false;
        if (cfg.barShaderFancyMode == 2) return true;
        return isShaderPackActive();
    }

    /** True when Iris is present and a shaderpack is currently in use (best-effort, via reflection). */
    public static boolean isShaderPackActive() {
        // Checks that the mod is loaded first, so the Iris class is never looked up when Iris is
        // absent.
        if (!FabricLoader.getInstance().isModLoaded("iris")) return false;
        try {
            Class<?> iris = Class.forName("net.irisshaders.iris.Iris");
            Object pack = iris.getMethod("getCurrentPack").invoke(null);
            if (pack == null) return false;
            Object present = pack.getClass().getMethod("isPresent").invoke(pack);
            // Any result other than Boolean true counts as no active pack.
            return present instanceof Boolean b && b;
        } catch (Throwable ignored) {
            // Iris is loaded but the reflective lookup failed; assume a shaderpack may be active.
            return true;
        }
    }
}
