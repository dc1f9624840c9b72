/*
 * After each m_38396_ call, adds a fixed forward push to the boat's velocity when f_38275_ is set,
 * it is in water, m_20160_ holds and isCountFlag is true.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.Boat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a small forward push to a ridden boat in water while the flag from
 * {@link SyncedFlagsPacket} is set.
 */
@Mixin(value = Boat.class, remap = false)
public abstract class BoatSpeedMixin {

	private static final float EXTRA = 0.014f;

	@Shadow private boolean f_38275_;
	@Shadow private Boat.Status f_38279_;

	@Inject(method = "m_38396_", at = @At("RETURN"), require = 0)
	private void voidcentury$faster(CallbackInfo ci) {
		var boat = (Boat) (Object) this;
		if (f_38275_ && f_38279_ == Boat.Status.IN_WATER && boat.m_20160_() && ClientRules.isCountFlag()) {
			// Degrees to radians; the push is (-sin, 0, cos) times EXTRA, so at rotation 0 it adds
			// 0.014 to z and at 90 it adds -0.014 to x.
			float rad = boat.m_146908_() * 0.017453292f;
			boat.m_20256_(boat.m_20184_().m_82520_(-Mth.m_14031_(rad) * EXTRA, 0.0, Mth.m_14089_(rad) * EXTRA));
		}
	}
}
