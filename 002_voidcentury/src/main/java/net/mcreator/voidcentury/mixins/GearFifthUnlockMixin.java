/*
 * Replaces each read of PlayerBounty inside the Gear 2 skill-change procedure. Server players who
 * fail canUseGear5 read 0.0, so the procedure sees a zero bounty for them, while other entities
 * and allowed players see their real value.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.ability.Gear5Gate;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public class GearFifthUnlockMixin
{
    /**
     * A field redirect handler receives the field owner first, then the target method's own
     * parameters, which is how world and entity are available here.
     */
    @Redirect(method = "execute", at = @At(value = "FIELD", target = "Lnet/mcreator/minepiece/network/MinepieceModVariables$PlayerVariables;PlayerBounty:D", opcode = Opcodes.GETFIELD), remap = false)
    private static double voidcentury$requireOnigashima(MinepieceModVariables.PlayerVariables vars,
                                                LevelAccessor world, Entity entity)
    {
        // Example: a locked player with a bounty of 5000000 reads 0.0; an allowed player reads
        // 5000000.
        if (entity instanceof ServerPlayer player && !Gear5Gate.canUseGear5(player)) return 0.0;
        return vars.PlayerBounty;
    }
}
