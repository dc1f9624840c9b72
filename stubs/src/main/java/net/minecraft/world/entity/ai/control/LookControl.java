// Stand-in for net.minecraft.world.entity.ai.control.LookControl (written from the mod's callers).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Where the mob wants to look (stored). */
public class LookControl {
    protected final Mob mob;
    private boolean lookAtRequested;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** Look at an entity's eyes, turning at most the given speeds. */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = entity.m_20185_();
        // Fixed at 85% of height here; the game takes a living entity's eye height and the middle
        // of the box for others.
        this.wantedY = entity.m_20186_() + entity.m_20206_() * 0.85;
        this.wantedZ = entity.m_20189_();
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtRequested = true;
    }

    public boolean isLookingAtTarget() {
        return lookAtRequested;
    }

    public double getWantedX() {
        return wantedX;
    }

    public double getWantedY() {
        return wantedY;
    }

    public double getWantedZ() {
        return wantedZ;
    }
}
