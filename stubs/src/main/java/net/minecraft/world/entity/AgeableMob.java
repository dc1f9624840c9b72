// Stand-in for net.minecraft.world.entity.AgeableMob (written from the mod's callers).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** A mob with young and adults; its offspring kind is chosen by the subclass. */
public abstract class AgeableMob extends PathfinderMob {
    /**
     * No age is kept here, unlike Minecraft's AgeableMob, which tracks its growing age.
     */
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** The offspring of this mob and the partner (null: none). */
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);
}
