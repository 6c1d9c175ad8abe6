package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 26.2's entity types: a name, a spawn category and a box size. */
public final class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("Zombie", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<LivingEntity> SKELETON = new EntityType<>("Skeleton", MobCategory.MONSTER, 0.6f, 1.99f);
    public static final EntityType<LivingEntity> COW = new EntityType<>("Cow", MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<LivingEntity> PIG = new EntityType<>("Pig", MobCategory.CREATURE, 0.9f, 0.9f);
    /**
     * Minecraft's horse is slightly narrower, about 1.3965 blocks wide.
     */
    public static final EntityType<LivingEntity> HORSE = new EntityType<>("Horse", MobCategory.CREATURE, 1.4f, 1.6f);
    public static final EntityType<LivingEntity> PLAYER = new EntityType<>("Player", MobCategory.MISC, 0.6f, 1.8f);

    private final String name;
    private final MobCategory category;
    final float width;
    final float height;

    private EntityType(String name, MobCategory category, float width, float height) {
        this.name = name;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public Component getDescription() {
        // A literal name, where Minecraft returns a translatable entity key.
        return Component.literal(name);
    }

    public MobCategory getCategory() {
        return category;
    }
}
