// Stand-in for net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** The host mod's Haoshoku Haki burst effect entity. */
public class EntityHaoshokuHaki2Entity extends PathfinderMob {
    public EntityHaoshokuHaki2Entity(EntityType<? extends EntityHaoshokuHaki2Entity> type, Level world) {
        super(type, world);
    }
}
