// Stand-in for net.minecraft.world.entity.ai.control.MoveControl (written from the mod's callers).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Where the mob wants to move and how fast (stored; no movement is simulated). */
public class MoveControl {
    protected final Mob mob;
    private boolean hasWanted;
    private double wantedX, wantedY, wantedZ, speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        // Never cleared here; in the game, tick clears it again.
        this.hasWanted = true;
    }

    public boolean hasWanted() {
        return hasWanted;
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

    public double getSpeedModifier() {
        return speedModifier;
    }
}
