package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 26.2's client options: the F1 toggle and the Controls list. */
public final class Options {
    /** F1: the player hid the GUI. */
    public boolean hideGui;
    /** Every key mapping the Controls screen lists. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
