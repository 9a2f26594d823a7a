// Stand-in for the host (Minecraft 1.20 names): a namespaced id.
package net.minecraft.resources;

public class ResourceLocation extends net.minecraft.util.ResourceLocation {
    public ResourceLocation(String namespace, String path) { super(namespace, path); }
    public ResourceLocation(String id) { super(id); }

    public static ResourceLocation of(net.minecraft.util.ResourceLocation id) {
        return id instanceof ResourceLocation r ? r : new ResourceLocation(id.toString());
    }

    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
}
