package net.minecraft.client.player;

/** Stand-in for Minecraft 26.2's other players in the client's world. */
public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(String name) {
        super(name);
    }
}
