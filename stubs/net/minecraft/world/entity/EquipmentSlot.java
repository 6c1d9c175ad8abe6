package net.minecraft.world.entity;

/** Stand-in for Minecraft 26.2's equipment slots. */
public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
