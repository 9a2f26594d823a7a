// Stand-in for the host (Minecraft 1.16 names): what a block is made of: solid, liquid or neither.
package net.minecraft.block.material;

public class Material {
    public static final Material SOLID = new Material(true, false);
    public static final Material NONSOLID = new Material(false, false);
    public static final Material LIQUID = new Material(false, true);

    private final boolean solid, liquid;

    private Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean func_76220_a() { return solid; }
    public boolean func_76224_d() { return liquid; }
}
