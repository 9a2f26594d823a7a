// Stand-in for the host (Minecraft 1.20 names): a named map of NBT values.
package net.minecraft.nbt;

public class CompoundTag extends CompoundNBT implements Tag {
    public boolean m_128471_(String key) { return func_74767_n(key); }
    public boolean getBoolean(String key) { return func_74767_n(key); }
    public void m_128379_(String key, boolean value) { func_74757_a(key, value); }
    public void putBoolean(String key, boolean value) { func_74757_a(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return getDoubleValue(key); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return getStringValue(key); }
    public CompoundTag m_128469_(String key) { return getCompoundValue(key); }
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }
    public Tag put(String key, Tag value) { values.put(key, value); return value; }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /**
     * Matches only the exact type number; the game's check also lets 99 stand for any numeric
     * type.
     */
    public boolean m_128425_(String key, int type) { return values.containsKey(key) && host.Nbt.typeOf(values.get(key)) == type; }
    public void m_128473_(String key) { values.remove(key); }
}
