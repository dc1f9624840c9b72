// Stand-in for net.minecraft.world.entity.MobCategory (written from the mod's callers).
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Only three of the game's categories exist here, so ordinals differ from it.
     */
    MONSTER, CREATURE, MISC;

    /** getName */
    public String m_21607_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
