// Stand-in for net.minecraft.world.level.Explosion (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** An explosion as asked for: where, how strong, by whom (the stand-in simulates nothing). */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 position;
    private final float radius;
    private final boolean fire;
    private final Level.ExplosionInteraction interaction;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.position = new Vec3(x, y, z);
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float radius() {
        return radius;
    }

    public boolean fire() {
        return fire;
    }

    public Level.ExplosionInteraction interaction() {
        return interaction;
    }

    public Entity source() {
        return source;
    }

    /** Forge: the entity that caused the explosion, or null. */
    public Entity getExploder() {
        return source;
    }
}
