package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft 26.2's chat component: a literal text or a translation key. Keys resolve
 * through every {@code assets/<namespace>/lang/en_us.json} in the class folders on the classpath,
 * as the game's language manager reads them from each resource pack; an unknown key shows as
 * itself.
 */
public final class Component {
    /** The few vanilla strings the mod's screens use; the game's own language file is not here. */
    private static final Map<String, String> VANILLA = Map.of("gui.done", "Done");
    private static Map<String, String> language;

    private final String literal;
    private final String key;

    private Component(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key) {
        return new Component(null, key);
    }

    public String getString() {
        return literal != null ? literal : language().getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>(VANILLA);
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                if (!"file".equals(assets.getProtocol())) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).toList()) {
                        if (!Files.isRegularFile(lang)) continue;
                        try (Reader reader = Files.newBufferedReader(lang)) {
                            Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                            entries.forEach((k, v) -> language.put((String) k, (String) v));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return language;
    }
}
