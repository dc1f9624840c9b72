/*
 * Hides a player's bounty from SkillChangeGear2Procedure.execute until GearTransformState marks
 * their transform complete. It does this by replacing each read of the PlayerBounty field with a
 * value chosen here. Any check in execute that depends on the bounty then sees zero for such
 * players.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.support.GearTransformState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The skill reads the player's bounty as zero until the transform is complete,
 * so it stays locked before then.
 */
@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public class GearFifthUnlockMixin {

    /**
     * Replaces every GETFIELD of PlayerBounty inside execute. The world and entity parameters are
     * the target method's own arguments, captured so the player can be checked.
     */
    @Redirect(method = "execute", remap = false,
            at = @At(value = "FIELD",
                    target = "Lnet/mcreator/minepiece/network/MinepieceModVariables$PlayerVariables;"
                            + "PlayerBounty:D", opcode = Opcodes.GETFIELD))
    private static double voidcentury$requireOnigashima(MinepieceModVariables.PlayerVariables vars,
                                                        LevelAccessor world, Entity entity) {
        // Only ServerPlayer entities are gated. For any other entity, or once the transform is
        // complete, the real field is returned, so a stored 500.0 reads as 500.0.
        if (entity instanceof ServerPlayer player && !GearTransformState.isTransformComplete(player)) {
            return 0d; // no bounty whatever the real value
        }
        return vars.PlayerBounty;
    }
}
