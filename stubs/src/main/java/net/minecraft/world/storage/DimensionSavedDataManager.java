// Stand-in for the host (Minecraft 1.16 names): a level's saved data by name: <folder>/<name>.dat, read
// back when first asked for and written when the world is saved.
package net.minecraft.world.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;

public class DimensionSavedDataManager {
    private final Path folder;
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();

    public DimensionSavedDataManager(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, n -> {
            T data = factory.get();
            Path file = folder.resolve(n + ".dat");
            if (Files.exists(file)) {
                try {
                    data.func_76184_a(host.Nbt.read(file).getCompoundValue("data"));
                } catch (IOException e) {
                    // A read error throws here; the host logs it and hands back fresh data
                    // instead.
                    throw new UncheckedIOException(e);
                }
            }
            return data;
        });
    }

    public void save() throws IOException {
        for (WorldSavedData d : loaded.values()) {
            if (!d.dirty()) continue;
            CompoundTag root = new CompoundTag();
            // The host's file also carries DataVersion; this writes only data.
            root.values.put("data", d.func_189551_b(new CompoundTag()));
            host.Nbt.write(root, folder.resolve(d.name() + ".dat"));
            d.saved();
        }
    }
}
