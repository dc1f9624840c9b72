package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.client.HakiBlockTextures;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pinta a textura da lamina ao final do construtor do SpriteContents, que
 * recebe o NativeImage do sprite. require = 0 para nao falhar se o
 * construtor mudar.
 */
@Mixin(SpriteContents.class)
public class SwordSpriteMixin {

	/**
	 * The handler's parameters must match the constructor's. On a mismatch, require = 0 means
	 * nothing gets painted and no error is raised.
	 */
	@Inject(method = "<init>", at = @At("RETURN"), require = 0)
	private void voidcentury$paintBlade(
			ResourceLocation name,
			FrameSize frameSize,
			NativeImage image,
			AnimationMetadataSection animation,
			CallbackInfo ci) {
		// Runs for every sprite built through this constructor, not only blades, once construction
		// has finished.
		HakiBlockTextures.processTexture(name, image);
	}
}
