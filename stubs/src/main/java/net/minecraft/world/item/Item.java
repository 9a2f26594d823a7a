// Stand-in for the host (Minecraft 1.20 names): a kind of item.
package net.minecraft.world.item;

public class Item extends net.minecraft.item.Item {
    /**
     * Properties are ignored, unlike vanilla.
     */
    public Item(Properties properties) {}

    public static class Properties {
    }
}
