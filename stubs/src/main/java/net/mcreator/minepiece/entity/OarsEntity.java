// Stand-in for net.mcreator.minepiece.entity.OarsEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's giant Oars. */
public class OarsEntity extends Monster {
    /** The animation procedure being played ("empty": none). */
    public String animationprocedure = "empty";

    public OarsEntity(EntityType<? extends OarsEntity> type, Level world) {
        super(type, world);
    }
}
