// Stand-in for the host (Minecraft's NBT files): the gzipped binary NBT form, written and read back.
package host;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.nbt.CompoundTag;

/**
 * Writes a compound as a gzipped binary NBT file under an unnamed root compound, reads such a file
 * back, and deep-copies compounds. Only byte, short, int, long, float, double, string, list and
 * compound values are handled. The game's NBT also has byte, int and long array tags (types 7, 11
 * and 12); here typeOf throws for such a value on writing, and readValue throws on reading one.
 */
public final class Nbt {
    private Nbt() {}

    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (OutputStream os = new GZIPOutputStream(Files.newOutputStream(file)); DataOutputStream out = new DataOutputStream(os)) {
            out.writeByte(10);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (InputStream is = new GZIPInputStream(Files.newInputStream(file)); DataInputStream in = new DataInputStream(is)) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound: " + file);
            in.readUTF();
            return readCompound(in);
        }
    }

    /** A deep copy of a compound. */
    public static CompoundTag copy(CompoundTag tag) {
        CompoundTag out = new CompoundTag();
        tag.values.forEach((k, v) -> out.values.put(k, copyValue(v)));
        return out;
    }

    private static Object copyValue(Object v) {
        if (v instanceof CompoundTag c) return copy(c);
        if (v instanceof net.minecraft.nbt.ListNBT l) {
            net.minecraft.nbt.ListTag out = new net.minecraft.nbt.ListTag();
            for (Object o : l) out.add((net.minecraft.nbt.INBT) copyValue(o));
            return out;
        }
        return v;
    }

    /** The NBT type number of a value. */
    public static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String || v instanceof net.minecraft.nbt.StringTag) return 8;
        if (v instanceof List<?>) return 9;
        if (v instanceof net.minecraft.nbt.CompoundNBT) return 10;
        throw new IllegalArgumentException("Not an NBT value: " + v);
    }

    private static void writeCompound(net.minecraft.nbt.CompoundNBT tag, DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : tag.values.entrySet()) {
            out.writeByte(typeOf(e.getValue()));
            out.writeUTF(e.getKey());
            writeValue(e.getValue(), out);
        }
        out.writeByte(0);
    }

    private static void writeValue(Object v, DataOutput out) throws IOException {
        switch (typeOf(v)) {
            case 1 -> out.writeByte((Byte) v);
            case 2 -> out.writeShort((Short) v);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 5 -> out.writeFloat((Float) v);
            case 6 -> out.writeDouble((Double) v);
            case 8 -> out.writeUTF(String.valueOf(v));
            case 9 -> {
                List<?> list = (List<?>) v;
                out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0)));
                out.writeInt(list.size());
                for (Object o : list) writeValue(o, out);
            }
            default -> writeCompound((net.minecraft.nbt.CompoundNBT) v, out);
        }
    }

    private static CompoundTag readCompound(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.values.put(key, readValue(type, in));
        }
        return tag;
    }

    private static Object readValue(int type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 8 -> in.readUTF();
            case 9 -> {
                int elem = in.readByte();
                int n = in.readInt();
                net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
                for (int i = 0; i < n; i++) {
                    Object o = readValue(elem, in);
                    list.add(o instanceof String s ? net.minecraft.nbt.StringTag.m_129297_(s) : (net.minecraft.nbt.INBT) o);
                }
                yield list;
            }
            case 10 -> readCompound(in);
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
