package net.minecraft.client.input;

/** Stand-in for Minecraft 26.2's mouse button event: where, in GUI-scaled pixels, and which button. */
public record MouseButtonEvent(double x, double y, int button) {}
