/*
 * After every SpriteContents is constructed, its resource location and native image are passed to
 * HakiTextures.applyHakiToMatch, so any change made to that image is already in place when the
 * constructor finishes. This mixin leaves remapping on, unlike the others here.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.support.HakiTextures;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpriteContents.class)
public class SwordSpriteMixin {
   @Inject(method = "<init>", at = @At("RETURN"), require = 0)
   private void voidcentury$paintBlade(ResourceLocation location, FrameSize frameSize, NativeImage image, AnimationMetadataSection metadata, CallbackInfo info) {
      HakiTextures.applyHakiToMatch(location, image);
   }
}
