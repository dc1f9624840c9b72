// Stand-in for net.mcreator.minepiece.entity.KouzukiOdenEntity (written from the mod's callers): the host mod's Kouzuki Oden mob.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class KouzukiOdenEntity extends Monster {
    public KouzukiOdenEntity(EntityType<? extends KouzukiOdenEntity> type, Level world) {
        super(type, world);
    }
}
