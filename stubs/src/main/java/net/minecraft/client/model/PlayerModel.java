// Stand-in for the host (Minecraft 1.20 names): the player-shaped model; the host draws it as a plain
// figure.
package net.minecraft.client.model;

public class PlayerModel<T> {
    public final String layer;

    /**
     * The slim flag is ignored here; Minecraft uses it for narrower arms.
     */
    public PlayerModel(String layer, boolean slim) { this.layer = layer; }
}
