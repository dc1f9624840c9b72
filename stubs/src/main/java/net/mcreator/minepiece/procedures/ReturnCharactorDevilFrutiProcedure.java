// Stand-in for net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ReturnCharactorDevilFrutiProcedure {
    /** The devil fruit the entity holds: the stand-in reads the player variables' stored fruit. */
    public static ItemStack execute(Entity entity) {
        return entity == null ? ItemStack.f_41583_
                : entity.getCapability(net.mcreator.minepiece.network.MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new net.mcreator.minepiece.network.MinepieceModVariables.PlayerVariables()).PlayerDevilFruit;
    }
}
