/*
 * Overrides the com.onigashima.luffy client model resolver for LuffyWanoCountryGuard entities,
 * while other Luffy entities keep the resolver's own answers. Each resource hook returns early
 * with a location in the namespace from StringTable entry 262, and custom animations are skipped
 * for guards. Because of @Pseudo and require = 0, a missing resolver class or method does not stop
 * loading.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.MobArmorHelper;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@Pseudo
@Mixin(targets = "com.onigashima.luffy.client.OnigashimaModelResolver", remap = false)
public class YouPieceArcLuffyClientMixin {

	@Inject(method = "getModelResource", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void overrideModelResource(LuffyWanoCountryEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
		// Model and animation paths are fixed by entries 531 and 317. Setting a return value ends
		// the original method before its body runs.
		if (entity instanceof MobArmorHelper.LuffyWanoCountryGuard) cir.setReturnValue(new ResourceLocation(StringTable.getString(262), StringTable.getString(531)));
	}

	@Inject(method = "getTextureResource", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void overrideTextureResource(LuffyWanoCountryEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
		// The texture follows the entity: a getTexture() of "a" gives textures/entities/a.png.
		if (entity instanceof MobArmorHelper.LuffyWanoCountryGuard) cir.setReturnValue(new ResourceLocation(StringTable.getString(262), "textures/entities/" + entity.getTexture() + ".png"));
	}

	@Inject(method = "getAnimationResource", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void overrideAnimationResource(LuffyWanoCountryEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
		if (entity instanceof MobArmorHelper.LuffyWanoCountryGuard) cir.setReturnValue(new ResourceLocation(StringTable.getString(262), StringTable.getString(317)));
	}

	@Inject(method = "applyCustomAnimations", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void skipCustomAnimations(GeoModel<?> model, LuffyWanoCountryEntity entity, AnimationState<?> state, CallbackInfo ci) {
		// Cancelling skips the resolver's animation changes for guards only.
		if (entity instanceof MobArmorHelper.LuffyWanoCountryGuard) ci.cancel();
	}
}
