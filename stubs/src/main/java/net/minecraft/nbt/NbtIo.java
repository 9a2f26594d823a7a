// Stand-in for the host (Minecraft 1.20 names): gzipped NBT files.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;

public class NbtIo {
    public static CompoundTag m_128937_(File file) throws IOException { return host.Nbt.read(file.toPath()); }
    public static void m_128944_(CompoundTag tag, File file) throws IOException { host.Nbt.write(tag, file.toPath()); }
}
