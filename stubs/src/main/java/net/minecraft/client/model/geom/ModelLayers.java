// Stand-in for the host (Minecraft 1.20 names): named model layers.
package net.minecraft.client.model.geom;

public class ModelLayers {
    public static final String f_171162_ = "minecraft:player#main";
}
