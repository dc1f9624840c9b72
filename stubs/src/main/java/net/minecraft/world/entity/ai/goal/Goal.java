// Stand-in for net.minecraft.world.entity.ai.goal.Goal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A piece of mob behaviour: when it can start and continue, and what it does. */
public abstract class Goal {
    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal can start. */
    public abstract boolean m_8036_();

    /** Whether the goal can go on. */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** Starts the goal. */
    public void m_8056_() {
    }

    /** Stops the goal. */
    public void m_8041_() {
    }

    /** One tick of the running goal. */
    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() {
        return false;
    }
}
