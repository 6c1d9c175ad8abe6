package net.minecraft.world.item;

/** Stand-in for Minecraft 26.2's item type: its name and durability. */
public class Item {
    private final String name;
    private final int maxDamage;

    public Item(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    @Override
    public String toString() { return name; }
}
