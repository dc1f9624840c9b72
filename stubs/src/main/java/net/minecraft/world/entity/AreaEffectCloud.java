// Stand-in for net.minecraft.world.entity.AreaEffectCloud (written from the mod's callers): a lingering cloud that keeps its radius, wait time and duration.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private float radius = 3.0F;
    private int waitTime = 10;
    private int duration = 600;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(null, level);
        setPos(x, y, z);
    }

    /** setRadius */
    public void m_19712_(float radius) {
        this.radius = radius;
    }

    /** setWaitTime */
    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    /** setDuration */
    public void m_19734_(int duration) {
        this.duration = duration;
    }
}
