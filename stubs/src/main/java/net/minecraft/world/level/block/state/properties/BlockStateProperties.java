// Stand-in for the host (Minecraft 1.20 names): the shared block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty OPEN = new BooleanProperty("open");
}
