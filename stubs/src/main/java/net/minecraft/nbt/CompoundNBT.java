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
    public float func_74760_g(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public void func_74776_a(String key, float value) { values.put(key, value); }
    public boolean func_74764_b(String key) { return values.containsKey(key); }
    public void func_82580_o(String key) { values.remove(key); }
    public CompoundTag func_74775_l(String key) { return getCompoundValue(key); }
    public INBT func_218657_a(String key, INBT value) { values.put(key, value); return value; }

    /** The list under the key when its elements have that NBT type (10 compound, 8 string), else an empty list. */
    public ListTag func_150295_c(String key, int type) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || host.Nbt.typeOf(l.get(0)) == type)) return l;
        return new ListTag();
    }

    public long getLongValue(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public double getDoubleValue(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }
    public String getStringValue(String key) {
        Object v = values.get(key);
        return v instanceof String s ? s : v instanceof StringTag t ? t.value() : "";
    }
    public CompoundTag getCompoundValue(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
