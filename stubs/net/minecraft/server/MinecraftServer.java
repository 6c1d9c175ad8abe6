package net.minecraft.server;

/** Stand-in for Minecraft 26.2's integrated or dedicated server; the mod only names the class. */
public class MinecraftServer {}
