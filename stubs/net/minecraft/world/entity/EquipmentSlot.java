// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Only HEAD exists here; Minecraft has six slots.
     */
    HEAD("head");

    private final String name;

    EquipmentSlot(String name) { this.name = name; }

    public String m_20751_() { return name; }
}
