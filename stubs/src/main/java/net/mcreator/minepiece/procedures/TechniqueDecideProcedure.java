// Stand-in for net.mcreator.minepiece.procedures.TechniqueDecideProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class TechniqueDecideProcedure {
    /** The host's pick of technique {@code techniqueId} named {@code name} for the entity; the stand-in keeps the last pick in the entity's data. */
    public static void execute(Entity entity, boolean first, boolean second, double damage, double techniqueId, String name) {
        if (entity == null) return;
        entity.getPersistentData().m_128347_("standInTechniqueId", techniqueId);
        entity.getPersistentData().m_128359_("standInTechniqueName", name);
    }
}
