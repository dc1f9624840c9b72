// Stand-in for net.minecraft.world.entity.EquipmentSlot (written from the mod's callers).
package net.minecraft.world.entity;

public class EquipmentSlot {
    public static class MAINHAND {
    }
    public static class Type {
    }
}
