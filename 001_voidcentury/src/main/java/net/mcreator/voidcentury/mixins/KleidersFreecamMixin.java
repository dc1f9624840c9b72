/*
 * Wraps one camera call inside the Kleiders procedure's execute and leaves the rest of that method
 * as it is.
 */
package net.mcreator.voidcentury.mixins;

import com.kleiders.kleidersplayerrenderer.procedures.TestProcedure;

import net.mcreator.voidcentury.misc.OptionsHelper;
import net.minecraft.client.CameraType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Kleiders' first-person check only passes while the client helper reports
// no targeted entity.
@Mixin(value = TestProcedure.class, remap = false)
public abstract class KleidersFreecamMixin {

	/**
	 * Every call to that CameraType method within execute is redirected. With require = 0, loading
	 * continues if no such call is found.
	 */
	@Redirect(method = "execute(Lnet/minecraftforge/eventbus/api/Event;)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/CameraType;m_90612_()Z"),
		require = 0, remap = false)
	private static boolean voidcentury$ownEyes(CameraType camera) {
		// A first-person camera with an entity targeted yields false.
		return camera.m_90612_() && !OptionsHelper.isTargetingEntity();
	}
}
