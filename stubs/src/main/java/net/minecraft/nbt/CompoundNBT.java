// Stand-in for the host (Minecraft 1.16 names): a named map of NBT values. Numbers and strings are kept
// as Java values, nested compounds and lists as tags; host.Nbt writes and reads the binary form.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundNBT implements INBT {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public boolean func_74767_n(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
    public void func_74757_a(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public int func_74762_e(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void func_74768_a(String key, int value) { values.put(key, value); }

    public long getLongValue(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public String getStringValue(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompoundValue(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
