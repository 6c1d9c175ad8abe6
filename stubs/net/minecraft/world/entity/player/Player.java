package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;

/** Stand-in for Minecraft 26.2's player: a named living entity with food and experience. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final FoodData foodData = new FoodData();
    public int totalExperience;

    protected Player(String name) {
        super(EntityType.PLAYER);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /**
     * Only adds the points to totalExperience; Minecraft's player also clamps the total and
     * updates experience level and progress.
     */
    public void giveExperiencePoints(int points) {
        totalExperience += points;
    }
}
