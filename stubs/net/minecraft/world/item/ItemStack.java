package net.minecraft.world.item;

/** Stand-in for Minecraft 26.2's item stack: an item and the damage it has taken. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() { return item == null; }
    public boolean is(Item other) { return item == other; }
    public int getMaxDamage() { return item == null ? 0 : item.getMaxDamage(); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }

    @Override
    public String toString() { return item == null ? "empty" : item + " (" + damage + " damage)"; }
}
