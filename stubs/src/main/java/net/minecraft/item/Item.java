// Stand-in for the host (Minecraft 1.16 names): a kind of item.
package net.minecraft.item;

public class Item {
}
