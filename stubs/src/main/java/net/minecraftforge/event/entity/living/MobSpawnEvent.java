// Stand-in for net.minecraftforge.event.entity.living.MobSpawnEvent (written from the mod's callers):
// events about a mob being spawned.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobSpawnEvent extends EntityEvent {
    private final Mob mob;

    public MobSpawnEvent(Mob mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public Mob getEntity() {
        return mob;
    }

    /** The level the mob spawns in (the mob's level, when it is a server level). */
    public net.minecraft.world.level.ServerLevelAccessor getLevel() {
        // Level and position are read from the mob here, with null when its level is not a server
        // level; Forge's event takes them as constructor arguments and returns those.
        return mob.m_9236_() instanceof net.minecraft.world.level.ServerLevelAccessor level ? level : null;
    }

    /** Where the mob spawns (the mob's position). */
    public double getX() {
        return mob.m_20185_();
    }

    public double getY() {
        return mob.m_20186_();
    }

    public double getZ() {
        return mob.m_20189_();
    }

    /** Posted before a new mob is finalized; cancelling stops its spawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, MobSpawnType spawnType) {
            super(mob);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public void setSpawnCancelled(boolean cancel) {
            this.spawnCancelled = cancel;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
