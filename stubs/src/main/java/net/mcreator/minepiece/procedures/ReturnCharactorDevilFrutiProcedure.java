// Stand-in for net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ReturnCharactorDevilFrutiProcedure {
    /** The host's characters' fruits, by entity type (the stand-in knows none until one is put here). */
    public static final Map<EntityType<?>, ItemStack> CHARACTER_FRUITS = new HashMap<>();

    /** The devil fruit the entity holds: a character's own fruit, else the player variables' stored fruit. */
    public static ItemStack execute(Entity entity) {
        if (entity != null && CHARACTER_FRUITS.containsKey(entity.m_6095_()))
            return CHARACTER_FRUITS.get(entity.m_6095_());
        return entity == null ? ItemStack.f_41583_
                : entity.getCapability(net.mcreator.minepiece.network.MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new net.mcreator.minepiece.network.MinepieceModVariables.PlayerVariables()).PlayerDevilFruit;
    }
}
