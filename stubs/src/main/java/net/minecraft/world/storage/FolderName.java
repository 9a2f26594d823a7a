// Stand-in for the host (Minecraft 1.16 names): a folder inside the world folder; "." is the world itself.
package net.minecraft.world.storage;

public record FolderName(String path) {
    public static final FolderName field_237253_i_ = new FolderName(".");
}
