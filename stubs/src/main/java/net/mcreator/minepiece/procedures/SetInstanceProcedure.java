// Stand-in for net.mcreator.minepiece.procedures.SetInstanceProcedure (written from the mod's callers): ties a mob to a spawn instance.
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class SetInstanceProcedure {
    /** Stores the instance's origin, seed and owner on the mob (the stand-in's own keys, read back by runs). */
    public static void execute(double x, double z, Entity entity, double seed, String owner) {
        if (entity == null)
            return;
        entity.getPersistentData().m_128347_("minepiece_instance_x", x);
        entity.getPersistentData().m_128347_("minepiece_instance_z", z);
        entity.getPersistentData().m_128347_("minepiece_instance_seed", seed);
        entity.getPersistentData().m_128359_("minepiece_instance_owner", owner);
    }
}
