package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint ("modmenu"): a mod hands Mod Menu its config screen. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
