/*
 * Ties the Gear 2 skill change to raid eligibility by redirecting every read of PlayerBounty
 * inside SkillChangeGear2Procedure.execute. A server player who cannot enter the raid reads a
 * bounty of zero; everyone else reads the stored value, and the stored field is never written.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.misc.RaidEligibility;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public class GearFifthUnlockMixin {

	@Redirect(method = "execute", at = @At(value = "FIELD", target = "Lnet/mcreator/minepiece/network/MinepieceModVariables$PlayerVariables;PlayerBounty:D", opcode = Opcodes.GETFIELD), remap = false)
	private static double requireOnigashima(MinepieceModVariables.PlayerVariables vars, LevelAccessor world,
			Entity entity) {
		// For example, a stored bounty of 5000 with canEnterRaid false makes the procedure see 0.
		if (entity instanceof ServerPlayer player && !RaidEligibility.canEnterRaid(player))
			return 0;
		return vars.PlayerBounty;
	}
}
