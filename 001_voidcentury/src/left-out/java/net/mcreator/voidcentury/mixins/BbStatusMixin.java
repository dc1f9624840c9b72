package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.mcreator.voidcentury.misc.ArrayProvider;
import net.mcreator.voidcentury.misc.Animatable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For entities that carry their own status values, SetStatusProcedure is run
 * with those values instead of the ones passed in, with the second value
 * capped at {@link #MAX_RESISTANCE}.
 */
@Mixin(value = SetStatusProcedure.class, remap = false)
public class BbStatusMixin {

	private static final double MAX_RESISTANCE = 3.0;

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$ownStatus(Entity entity, double forms, double size, double tails, double level, CallbackInfo ci) {
		// Needs at least four entries, in the order of the procedure's parameters. An entity
		// implementing both interfaces uses getAnimationAngles.
		double[] angle;
		if (entity instanceof Animatable animatable)
			angle = animatable.getAnimationAngles();
		else if (entity instanceof ArrayProvider provider)
			angle = provider.getValues();
		else
			return;
		if (angle == null)
			return;
		// Drop a resistance effect whose amplifier is above the capped value.
		double capped = Math.min(angle[1], MAX_RESISTANCE);
		if (entity instanceof LivingEntity living) {
			MobEffectInstance resistance = living.m_21124_(MobEffects.f_19606_);
			// The amplifier is compared with the capped value. With a cap of 3, an effect at
			// amplifier 4 is removed and one at 3 stays.
			if (resistance != null && resistance.m_19564_() > capped)
				living.m_21195_(MobEffects.f_19606_);
		}
		// Matching values skip the cancel. This also ends the re-run below: the nested call
		// arrives with exactly these values and returns here.
		if (angle[0] == forms && capped == size && angle[2] == tails && angle[3] == level)
			return;
		// Re-run the procedure with the entity's own values.
		ci.cancel();
		SetStatusProcedure.execute(entity, angle[0], capped, angle[2], angle[3]);
	}
}
