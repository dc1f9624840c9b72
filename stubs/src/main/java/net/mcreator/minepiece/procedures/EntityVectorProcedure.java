// Stand-in for net.mcreator.minepiece.procedures.EntityVectorProcedure (written from the mod's callers): the host's push.
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityVectorProcedure {
    /** Sets the entity's motion to the given vector. */
    public static void execute(Entity entity, double dx, double dy, double dz) {
        if (entity != null)
            entity.m_20256_(new Vec3(dx, dy, dz));
    }
}
