package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 26.2's status effect type. */
public class MobEffect {
    private final String descriptionId;
    private final String displayName;
    private final boolean beneficial;

    public MobEffect(String descriptionId, String displayName, boolean beneficial) {
        this.descriptionId = descriptionId;
        this.displayName = displayName;
        this.beneficial = beneficial;
    }

    public String getDescriptionId() { return descriptionId; }
    /**
     * Gives the fixed literal name, while Minecraft translates the description id.
     */
    public Component getDisplayName() { return Component.literal(displayName); }
    public boolean isBeneficial() { return beneficial; }
}
