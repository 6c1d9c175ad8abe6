package net.minecraft.world.item;

/** Stand-in for Minecraft 26.2's registered items, the ones the mod looks at. */
public final class Items {
    public static final Item ELYTRA = new Item("elytra", 432);

    private Items() {}
}
