package net.minecraft.resources;

/** Stand-in for Minecraft 26.2's typed registry key: only the id it names. */
public record ResourceKey<T>(Identifier identifier) {
    public static <T> ResourceKey<T> create(Identifier identifier) {
        return new ResourceKey<>(identifier);
    }
}
