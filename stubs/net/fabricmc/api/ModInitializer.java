package net.fabricmc.api;

/** Stand-in for Fabric Loader's common ("main") entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
