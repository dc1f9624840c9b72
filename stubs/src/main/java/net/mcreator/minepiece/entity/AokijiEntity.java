// Stand-in for net.mcreator.minepiece.entity.AokijiEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The host mod's Aokiji mob; it names the animation it plays. */
public class AokijiEntity extends Monster {
    /** The animation procedure being played ("empty": none). */
    public String animationprocedure = "empty";

    public AokijiEntity(EntityType<AokijiEntity> type, Level world) {
        super(type, world);
    }
}
