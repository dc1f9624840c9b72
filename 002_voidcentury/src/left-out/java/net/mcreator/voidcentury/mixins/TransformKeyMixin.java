package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.ability.BeastEligibility;
import net.mcreator.voidcentury.ability.BeastState;
import net.mcreator.voidcentury.ability.EntityIdResolver;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets this mod's transform handlers claim the transform key before the original procedure runs;
 * the first one that handles it cancels the original, and Full Beast toggling comes last.
 */
@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false, priority = 1500)
public class TransformKeyMixin {

	/**
	 * Priority 1500 orders this injection relative to other mixins on the same procedure.
	 */
	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void voidcentury$gearFifth(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// Only server players are handled; other entities, including null, fall through to the
		// original procedure untouched.
		if (!(entity instanceof ServerPlayer player))
			return;
		// Order matters: each earlier handler that claims the key stops the later ones, and Full
		// Beast is tried only when none did.
		if (EntityIdResolver.isResolvable(player)) {
			ci.cancel();
			return;
		}
		if (JoyBoy.findActive(player).isPresent()) {
			ci.cancel();
			return;
		}
		if (GearFifth.isToolFruit(player)) {
			ci.cancel();
			return;
		}
		// fullBeast may leave ci uncancelled, in which case the original transform procedure still
		// runs.
		fullBeast(player, ci);
	}

	/**
	 * Toggles Full Beast from the transform key: any tap turns it off, a tap without Shift turns it on
	 * for eligible players.
	 */
	private static void fullBeast(ServerPlayer player, CallbackInfo ci) {
		boolean crouching = player.m_6144_();
		// Turning off wins over turning on: a tap while in Full Beast only ends it, so one tap
		// never toggles twice.
		if (BeastState.isFullBeast(player)) {
			BeastState.setFullBeast(player, false);
			player.m_5661_(Component.m_237115_("voidcentury.message.beast_off").m_130940_(ChatFormatting.GRAY), true);
			if (crouching)
				ci.cancel(); // a Shift-tap that ends the form also consumes the key
			// A plain tap that ends the form returns without cancelling, so the original transform
			// procedure also runs on that tap.
			return;
		}
		// Shift-taps never enter Full Beast; ineligible players fall through to the original
		// procedure.
		if (!crouching && BeastEligibility.isEligible(player)) {
			BeastState.setFullBeast(player, true);
			player.m_5661_(Component.m_237115_("voidcentury.message.beast_on").m_130940_(ChatFormatting.GOLD), true);
			ci.cancel();
		}
	}
}
