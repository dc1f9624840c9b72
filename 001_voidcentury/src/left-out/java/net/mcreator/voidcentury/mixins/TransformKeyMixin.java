/*
 * Takes over the server-side transform key press before its procedure runs. onExecuteHead turns
 * away locked or blocked players, opens a transform with SkillData.beginTransform and runs the
 * checks in transform, with fullBeast as the last one. The first check that claims the press
 * cancels the original body. Each opened transform is closed by endTransform: in onExecuteHead
 * when the press was cancelled, or in onExecuteReturn when the body ran.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.misc.ActiveFormLookup;
import net.mcreator.voidcentury.misc.ArmStateCheck;
import net.mcreator.voidcentury.misc.AbilityHelper;
import net.mcreator.voidcentury.misc.BeastState;
import net.mcreator.voidcentury.misc.ClashRules;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.CooldownActiveCheck;
import net.mcreator.voidcentury.misc.EntityChecks;
import net.mcreator.voidcentury.misc.ExclusiveFormCheck;
import net.mcreator.voidcentury.misc.FormManager;
import net.mcreator.voidcentury.misc.GearFlightEvents;
import net.mcreator.voidcentury.misc.InfusionEffects;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.JoyboyManager;
import net.mcreator.voidcentury.misc.LegacyFormGuard;
import net.mcreator.voidcentury.misc.Notifier;
import net.mcreator.voidcentury.misc.PlayerFlagCheck;
import net.mcreator.voidcentury.misc.SkillData;
import net.mcreator.voidcentury.misc.StoryProgress;
import net.mcreator.voidcentury.misc.TransformFinisher;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false, priority = 1500)
public class TransformKeyMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void onExecuteHead(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// Non-players fall through here, and the RETURN hook skips them too.
		if (!(entity instanceof ServerPlayer player)) return;
		// These players are rejected before beginTransform, so there is nothing to close.
		if (JoyboyManager.isLocked(player) || ClashRules.isRestricted(player)) {
			ci.cancel();
			return;
		}
		if (ArmStateCheck.isBlocked(player)) {
			ci.cancel();
			return;
		}
		SkillData.beginTransform(player);
		transform(player, ci);
		// Cancelling at HEAD returns before the RETURN hook runs, so the transform opened above
		// has to be closed here.
		if (ci.isCancelled()) {
			SkillData.endTransform(player);
		}
	}

	/**
	 * Branches are tried in order and the first one that holds cancels, so later checks are never
	 * called. For example, an active form found by ActiveFormLookup stops InfusionEffects from
	 * being tried at all.
	 */
	private static void transform(ServerPlayer player, CallbackInfo ci) {
		if (AbilityHelper.isTransformReady(player) && PlayerFlagCheck.isSet(player)) {
			Notifier.sendNotice(player);
			ci.cancel();
		} else if (CooldownActiveCheck.isActive(player)) {
			ci.cancel();
		} else if (ActiveFormLookup.find(player).isPresent()) {
			ci.cancel();
		} else if (InfusionEffects.tryTransform(player)) {
			ci.cancel();
		} else if (StoryProgress.tryTransform(player)) {
			ci.cancel();
		} else if (GearFlightEvents.tryTransform(player)) {
			ci.cancel();
		} else if (EntityChecks.tryTransform(player)) {
			ci.cancel();
		} else if (LegacyFormGuard.tryTransform(player)) {
			ci.cancel();
		} else {
			fullBeast(player, ci);
		}
	}

	@Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
	private static void onExecuteReturn(LevelAccessor world, Entity entity, CallbackInfo ci) {
		if (!(entity instanceof ServerPlayer player)) return;
		SkillData.endTransform(player);
		TransformFinisher.finishTransform(player);
	}

	// Toggles the beast form: turning it off only cancels the key when sneaking, turning it on needs standing.
	private static void fullBeast(ServerPlayer player, CallbackInfo ci) {
		// With the flight lock on and gear flight active, the original procedure handles the
		// press.
		if (ClientInit.isFlightLockEnabled() && GearFlightEvents.isActive(player)) return;
		boolean sneaking = player.m_6144_();
		if (BeastState.isActive(player)) {
			// Turning off always clears the state and shows the gray notice. Only a sneaking press
			// also refreshes forms and swallows the key.
			BeastState.setActive(player, false);
			player.m_5661_(Component.m_237115_(JarIntegrity.get(6015)).m_130940_(ChatFormatting.GRAY), true);
			if (sneaking) {
				FormManager.refresh(player);
				ci.cancel();
			}
			return;
		}
		// Sneaking, or a disallowed exclusive form, leaves the beast off and hands the press to
		// the original procedure.
		if (sneaking || !ExclusiveFormCheck.isAllowed(player)) return;
		// The state is set before the refresh so that FormManager sees the new value.
		BeastState.setActive(player, true);
		FormManager.refresh(player);
		player.m_5661_(Component.m_237115_(JarIntegrity.get(6017)).m_130940_(ChatFormatting.GOLD), true);
		ci.cancel();
	}
}
