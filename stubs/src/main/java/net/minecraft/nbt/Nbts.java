// Stand-in for the host (Minecraft's NBT): the type number of a value.
package net.minecraft.nbt;

final class Nbts {
    private Nbts() {}

    static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String || v instanceof StringTag) return 8;
        if (v instanceof ListNBT) return 9;
        if (v instanceof CompoundNBT) return 10;
        throw new IllegalArgumentException("Not an NBT value: " + v);
    }
}
