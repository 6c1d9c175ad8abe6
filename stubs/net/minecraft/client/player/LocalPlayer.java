package net.minecraft.client.player;

/** Stand-in for Minecraft 26.2's player this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(String name) {
        super(name);
    }
}
