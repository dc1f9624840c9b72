// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (written from the mod's callers).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Where the mob was told to walk. No path finding: the wanted position and speed are stored. */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private boolean moving;
    private double wantedX, wantedY, wantedZ, speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** Walk to a position. */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.moving = true;
        // Always true, unlike Minecraft, which returns false when no path is found.
        return true;
    }

    /** Walk to an entity. */
    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    /** Stop walking. */
    public void m_26573_() {
        moving = false;
    }

    public boolean isDone() {
        // Only stop ends a move; Minecraft is also done when the path finishes.
        return !moving;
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

    /** isDone */
    public boolean m_26571_() {
        return isDone();
    }
}
