// Stand-in for the host (the game's data pack loader): every data/<namespace>/<kind>/<path>.json on the
// class path, the host's own vanilla files and the mod's.
package host;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class DataFiles {
    private DataFiles() {}

    public static void each(String kind, BiConsumer<ResourceLocation, String> action) {
        TreeMap<ResourceLocation, String> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(DataFiles.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().filter(e -> e.getName().startsWith("data/")).forEach(e -> {
                            ResourceLocation id = idOf(e.getName().substring(5), kind);
                            if (id != null) {
                                try {
                                    found.put(id, new String(jar.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                                } catch (IOException ex) {
                                    throw new java.io.UncheckedIOException(ex);
                                }
                            }
                        });
                    }
                } else {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            ResourceLocation id = idOf(root.relativize(f).toString().replace('\\', '/'), kind);
                            if (id != null) found.put(id, Files.readString(f));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the data files", e);
        }
        // Files are passed on in order of id, and where two class path roots hold the same id, the
        // one read last wins; the game instead stacks data packs in a set order.
        found.forEach(action);
    }

    /** namespace/kind/path.json under data/ gives namespace:path. */
    private static ResourceLocation idOf(String rel, String kind) {
        int slash = rel.indexOf('/');
        if (slash < 0 || !rel.endsWith(".json") || !rel.startsWith(kind + "/", slash + 1)) return null;
        return new ResourceLocation(rel.substring(0, slash), rel.substring(slash + kind.length() + 2, rel.length() - 5));
    }
}
