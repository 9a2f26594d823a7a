// Stand-in for the host (Minecraft 1.16 names): a named set of blocks or items.
package net.minecraft.tags;

import java.util.Set;
import java.util.function.Supplier;

public class ITag<T> {
    private final Supplier<Set<T>> members;

    public ITag(Supplier<Set<T>> members) { this.members = members; }

    public boolean func_230235_a_(T value) { return members.get().contains(value); }
}
