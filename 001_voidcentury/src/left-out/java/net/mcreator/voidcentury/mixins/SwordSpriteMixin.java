/*
 * Hooks the end of the SpriteContents constructor with the name, size, image and metadata
 * signature. It passes the sprite's resource name and image to HakiAura.applyHakiEffect once the
 * stock constructor has finished.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.misc.HakiAura;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Passes each newly loaded sprite image to the blade painter. */
@Mixin(SpriteContents.class)
public class SwordSpriteMixin {

	/**
	 * Only name and image are forwarded. require = 0 makes a constructor signature mismatch skip
	 * the hook instead of failing to load.
	 */
	@Inject(method = "<init>", at = @At("RETURN"), require = 0)
	private void voidcentury$paintBlade(ResourceLocation name, FrameSize size, NativeImage image,
			AnimationMetadataSection metadata, CallbackInfo ci) {
		HakiAura.applyHakiEffect(name, image);
	}
}
