// Stand-in for net.minecraft.world.entity.AreaEffectCloud (written from the mod's callers).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lingering cloud at a place; keeps its radius, wait time and duration. */
public class AreaEffectCloud extends Entity {
    /**
     * Stored only: nothing ticks, applies effects or shrinks the radius, unlike Minecraft's cloud.
     */
    private float radius;
    private int waitTime;
    private int duration;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public float m_19743_() {
        return radius;
    }

    public int m_19748_() {
        return duration;
    }
}
