// Stand-in for net.mcreator.minepiece.entity.EntityCrackEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** The host mod's ground-crack effect entity. */
public class EntityCrackEntity extends PathfinderMob {
    public EntityCrackEntity(EntityType<? extends EntityCrackEntity> type, Level world) {
        super(type, world);
    }
}
