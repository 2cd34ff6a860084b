// Stand-in for Minecraft's CompoundTag: named values; an absent one reads as 0, false, "" or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public byte getId() { return 10; }

    public void m_128365_(String key, Tag tag) { values.put(key, tag); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public void m_128362_(String key, UUID value) { values.put(key, NbtUtils.m_129226_(value)); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean m_128403_(String key) { return values.get(key) instanceof IntArrayTag tag && tag.value().length == 4; }

    public UUID m_128342_(String key) { return NbtUtils.m_129233_((Tag) values.get(key)); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }

    /**
     * Reads the value as an int, so after m_128405_ with 256 this gives true, while Minecraft
     * reads only the low byte and gives false.
     */
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type) ? list : new ListTag();
    }
}
