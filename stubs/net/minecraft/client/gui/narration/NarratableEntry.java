package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft 26.2's narrated GUI part; there is no narrator here. */
public interface NarratableEntry {}
