// Stand-in for net.mcreator.minepiece.procedures.StartCursedTechniqueProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class StartCursedTechniqueProcedure {
    /** The host starts the entity's selected technique; the stand-in counts the starts in the entity's data. */
    public static void execute(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128405_("standInTechniqueStarts", entity.getPersistentData().m_128451_("standInTechniqueStarts") + 1);
    }
}
