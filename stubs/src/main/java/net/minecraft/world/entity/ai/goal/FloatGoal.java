// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Keeps the mob afloat in water. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Never starts here, unlike the game's, which starts in deep water or lava.
        return false;
    }
}
