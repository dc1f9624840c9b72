// Stand-in for net.minecraft.world.level.pathfinder.NodeEvaluator (sizes a mob's path nodes).
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;

public abstract class NodeEvaluator {
    /** The mob's body in blocks: width, height and depth, set when a path search starts. */
    protected int f_77315_;
    protected int f_77316_;
    protected int f_77317_;

    /** Prepares a path search for the mob: sizes the nodes from its body. */
    public void m_6028_(PathNavigationRegion level, Mob mob) {
        // The game also stores the mob and region here and clears its node cache.
        f_77315_ = (int) Math.floor(mob.m_20205_() + 1.0F);
        f_77316_ = (int) Math.floor(mob.m_20206_() + 1.0F);
        f_77317_ = f_77315_;
    }
}
