// Stand-in for net.mcreator.minepiece.procedures.GetSwordNumProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;

public class GetSwordNumProcedure {
    /** How many swords the entity holds (main hand and off hand). */
    public static double execute(Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return 0;
        double swords = 0;
        if (living.m_21205_().m_41720_() instanceof SwordItem)
            swords++;
        if (living.m_21206_().m_41720_() instanceof SwordItem)
            swords++;
        return swords;
    }
}
