// Stand-in for the host (Minecraft 1.16 names): a status effect, known by its id.
package net.minecraft.potion;

public class Effect {
    private final String id;

    protected Effect(String id) { this.id = id; }

    @Override public String toString() { return "minecraft:" + id; }
}
