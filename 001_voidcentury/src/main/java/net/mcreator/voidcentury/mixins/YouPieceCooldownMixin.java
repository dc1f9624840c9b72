/*
 * Routes SkillzManager cooldowns into CooldownEffectHandler for players that its isEligible
 * accepts, and leaves other players to the original code. Query hooks answer with
 * isCooldownActive. Setter hooks call startCooldown with the tick count and cancel the original.
 * Move ids, slots and tiers are dropped, so setMoveCooldown(p, "a", 40) feeds startCooldown(p,
 * 40), and a later isSlotOnCooldown(p, 3) is answered by the same isCooldownActive(p).
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.CooldownEffectHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 500, below Mixin's default of 1000, orders these hooks against other mixins that target
 * SkillzManager.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.skills.SkillzManager", remap = false, priority = 500)
public class YouPieceCooldownMixin {

	/**
	 * Each target gives a full descriptor so that exactly one overload is hooked. setSlotCooldown
	 * and setGomuMoveCooldown are each hooked twice, once per overload.
	 */
	@Inject(method = "isMoveOnCooldown(Lnet/minecraft/server/level/ServerPlayer;Ljava/lang/String;)Z",
	        at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void onIsMoveOnCooldown(ServerPlayer player, String moveId, CallbackInfoReturnable<Boolean> cir) {
		if (CooldownEffectHandler.isEligible(player)) cir.setReturnValue(CooldownEffectHandler.isCooldownActive(player));
	}

	@Inject(method = "isSlotOnCooldown(Lnet/minecraft/server/level/ServerPlayer;I)Z",
	        at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void onIsSlotOnCooldown(ServerPlayer player, int slot, CallbackInfoReturnable<Boolean> cir) {
		if (CooldownEffectHandler.isEligible(player)) cir.setReturnValue(CooldownEffectHandler.isCooldownActive(player));
	}

	@Inject(method = "isGomuMoveOnCooldown(Lnet/minecraft/world/entity/player/Player;D)Z",
	        at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void onIsGomuMoveOnCooldown(Player player, double moveId, CallbackInfoReturnable<Boolean> cir) {
		// This query takes a Player rather than a ServerPlayer, and its double moveId is ignored
		// like every other id.
		if (CooldownEffectHandler.isEligible(player)) cir.setReturnValue(CooldownEffectHandler.isCooldownActive(player));
	}

	@Inject(method = "setMoveCooldown(Lnet/minecraft/server/level/ServerPlayer;Ljava/lang/String;I)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onSetMoveCooldown(ServerPlayer player, String moveId, int ticks, CallbackInfo ci) {
		// The cancel sits inside the check, so ineligible players still get the original cooldown.
		if (CooldownEffectHandler.isEligible(player)) {
			CooldownEffectHandler.startCooldown(player, ticks);
			ci.cancel();
		}
	}

	@Inject(method = "setSlotCooldown(Lnet/minecraft/server/level/ServerPlayer;II)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onSetSlotCooldown(ServerPlayer player, int slot, int ticks, CallbackInfo ci) {
		if (CooldownEffectHandler.isEligible(player)) {
			CooldownEffectHandler.startCooldown(player, ticks);
			ci.cancel();
		}
	}

	@Inject(method = "setSlotCooldown(Lnet/minecraft/server/level/ServerPlayer;I)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onSetSlotCooldownDefault(ServerPlayer player, int slot, CallbackInfo ci) {
		if (CooldownEffectHandler.isEligible(player)) {
			// This overload carries no tick count, so the handler is started with 0 ticks.
			CooldownEffectHandler.startCooldown(player, 0);
			ci.cancel();
		}
	}

	@Inject(method = "setGomuMoveCooldown(Lnet/minecraft/world/entity/player/Player;IDI)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onSetGomuMoveCooldown(Player player, int moveId, double tier, int ticks, CallbackInfo ci) {
		// Both moveId and tier are dropped; only ticks reaches the handler.
		if (CooldownEffectHandler.isEligible(player)) {
			CooldownEffectHandler.startCooldown(player, ticks);
			ci.cancel();
		}
	}

	@Inject(method = "setGomuMoveCooldown(Lnet/minecraft/world/entity/player/Player;DI)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onSetGomuMoveCooldownShort(Player player, double tier, int ticks, CallbackInfo ci) {
		if (CooldownEffectHandler.isEligible(player)) {
			CooldownEffectHandler.startCooldown(player, ticks);
			ci.cancel();
		}
	}

	@Inject(method = "applyGear4Cooldown(Lnet/minecraft/server/level/ServerPlayer;I)V",
	        remap = false, at = @At("HEAD"), cancellable = true, require = 0)
	private static void onApplyGear4Cooldown(ServerPlayer player, int ticks, CallbackInfo ci) {
		// The Gear 4 cooldown goes through the same handler as every other setter.
		if (CooldownEffectHandler.isEligible(player)) {
			CooldownEffectHandler.startCooldown(player, ticks);
			ci.cancel();
		}
	}
}
