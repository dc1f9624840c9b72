/*
 * After PlayerModel sets up its pose in m_6973_, repositions arms, head and legs for entities that
 * ExclusionCheck enables. A player with an arm pose gets fixed arm angles. A recently jumped
 * entity gets its arms blended toward a raised pose. Any other entity has arms, head and legs
 * blended by the idle amount, with an optional leg bob. Each path copies its posed parts onto the
 * matching overlay parts.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.RunAnimationHandler;
import net.mcreator.voidcentury.misc.ArmLayerHook;
import net.mcreator.voidcentury.misc.ExclusionCheck;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class FlightPoseMixin {

	@Inject(method = "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("RETURN"), remap = false, require = 0)
	private void applyFlightPose(LivingEntity entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float headRotationY, float headRotationX, CallbackInfo ci) {
		if (!ExclusionCheck.isEnabled(entity))
			return;
		PlayerModel model = (PlayerModel) (Object) this;

		if (entity instanceof Player player && ArmLayerHook.hasArmPose(player)) {
			// Arm angles are only set while f_102608_ is zero or less; otherwise the arms keep the
			// angles they already had.
			if (model.f_102608_ <= 0) {
				model.f_102811_.m_171327_(0.55F, 0, 0.18F);
				model.f_102812_.m_171327_(0.55F, 0, -0.18F);
			}
			// These copies are needed here because the return skips the copies at the end of the
			// method.
			model.f_103375_.m_104315_(model.f_102811_);
			model.f_103374_.m_104315_(model.f_102812_);
			return;
		}

		boolean raised = RunAnimationHandler.wasRecentlyJumped(entity);
		// amount is the blend factor for Mth.m_14179_: 0 keeps the current angle and 1 reaches the
		// target, so 0.5 from 0 toward 0.35 gives 0.175.
		float amount = raised ? ExclusionCheck.getRaisedAmount(entity) : ExclusionCheck.getIdleAmount(entity);
		if (model.f_102608_ <= 0) {
			model.f_102811_.f_104203_ = Mth.m_14179_(amount, model.f_102811_.f_104203_, 0.35F);
			model.f_102812_.f_104203_ = Mth.m_14179_(amount, model.f_102812_.f_104203_, 0.35F);
			model.f_102811_.f_104205_ = Mth.m_14179_(amount, model.f_102811_.f_104205_, 0.2F);
			model.f_102812_.f_104205_ = Mth.m_14179_(amount, model.f_102812_.f_104205_, -0.2F);
		}
		// The raised path copies only the arms and returns, leaving head and legs as set before.
		if (raised) {
			model.f_103375_.m_104315_(model.f_102811_);
			model.f_103374_.m_104315_(model.f_102812_);
			return;
		}

		model.f_102808_.f_104203_ += amount * ExclusionCheck.getSwayScale(entity);
		// The bob is added to one leg and subtracted from the other, so the legs swing in opposite
		// directions.
		float bob = ExclusionCheck.isBobbing(entity) ? Mth.m_14031_(ageInTicks * 0.12F) * 0.12F : 0;
		// The leg blend factor is at least 0.6, so an amount of 0.2 still moves the legs 60% of
		// the way.
		model.f_102813_.f_104203_ = Mth.m_14179_(Math.max(amount, 0.6F), model.f_102813_.f_104203_, 0.12F + bob);
		model.f_102814_.f_104203_ = Mth.m_14179_(Math.max(amount, 0.6F), model.f_102814_.f_104203_, 0.05F - bob);
		// Leg z angles are set outright rather than blended.
		model.f_102813_.f_104205_ = 0.04F;
		model.f_102814_.f_104205_ = -0.04F;

		// Copy the posed parts onto their overlay layers
		model.f_102809_.m_104315_(model.f_102808_);
		model.f_103375_.m_104315_(model.f_102811_);
		model.f_103374_.m_104315_(model.f_102812_);
		model.f_103377_.m_104315_(model.f_102813_);
		model.f_103376_.m_104315_(model.f_102814_);
	}
}
