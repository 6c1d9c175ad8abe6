package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Stand-in for Fabric Loader. {@link #launch()} does the loader's part of a client start: it reads
 * every {@code fabric.mod.json} on the classpath, creates each entrypoint class, then runs the
 * {@code main} entrypoints and the {@code client} ones. The game, Fabric API, Cloth Config and Mod
 * Menu count as loaded mods because their stand-ins are on the classpath. Mixins are not applied.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");
    private final Set<String> mods = new HashSet<>(Set.of("minecraft", "fabricloader", "fabric-api", "cloth-config", "modmenu"));
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object entrypoint : entrypoints.getOrDefault(key, List.of())) found.add(type.cast(entrypoint));
        return found;
    }

    /** Set by the host before {@link #launch()}; the config dir lies under it. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public void launch() throws IOException, ReflectiveOperationException {
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            mods.add(mod.get("id").getAsString());
            if (!mod.has("entrypoints")) continue;
            for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement className : key.getValue().getAsJsonArray()) {
                    Object entrypoint = Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
                    entrypoints.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(entrypoint);
                }
            }
        }
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }
}
