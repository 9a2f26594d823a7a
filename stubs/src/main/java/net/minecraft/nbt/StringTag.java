// Stand-in for the host (Minecraft 1.20 names): a string in an NBT list.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override public String toString() { return value; }
}
