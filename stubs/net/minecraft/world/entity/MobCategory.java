package net.minecraft.world.entity;

/** Stand-in for Minecraft 26.2's spawn category of an entity type. */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
