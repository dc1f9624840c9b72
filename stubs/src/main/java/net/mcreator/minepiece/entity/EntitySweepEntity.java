// Stand-in for net.mcreator.minepiece.entity.EntitySweepEntity (the host mod's sword-sweep effect entity).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EntitySweepEntity extends PathfinderMob {
    public EntitySweepEntity(EntityType<? extends EntitySweepEntity> type, Level world) {
        super(type, world);
    }
}
