// Stand-in for net.minecraft.world.entity.LightningBolt (written from the mod's callers).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning strike; may be visual only. */
public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** Visual only: no damage and no fire. */
    public void m_20874_(boolean visualOnly) {
        // The flag is only stored; this stub's bolt never strikes or burns.
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }
}
