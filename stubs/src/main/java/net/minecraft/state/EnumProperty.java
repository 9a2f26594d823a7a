// Stand-in for the host (Minecraft 1.16 names): a block state property with named values.
package net.minecraft.state;

public class EnumProperty<T extends Enum<T>> extends net.minecraft.world.level.block.state.properties.Property<T> {
    private final Class<T> type;

    public EnumProperty(String name, Class<T> type) {
        super(name, type.getEnumConstants()[0]);
        this.type = type;
    }

    @Override public T valueOf(String text) { return Enum.valueOf(type, text); }
}
