// Stand-in for net.mcreator.minepiece.entity.RockstarEntity (written from the mod's callers): the host mod's Rockstar mob.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RockstarEntity extends Monster {
    public RockstarEntity(EntityType<RockstarEntity> type, Level world) {
        super(type, world);
    }
}
