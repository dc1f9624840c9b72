/*
 * Both injections run after the base Kaidou model has produced a resource and may swap it. The
 * texture hook asks Gear5Clouds for the player linked to the entity and lets TextureRecolorer
 * build a per-player variant. The model hook lets GeckoModelPatcher resolve a replacement model
 * location. With require = 0, a missing target method does not stop the mixin from loading.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.mcreator.minepiece.entity.model.KaidouModel;
import net.mcreator.voidcentury.misc.GeckoModelPatcher;
import net.mcreator.voidcentury.misc.TextureRecolorer;
import net.mcreator.voidcentury.client.Gear5Clouds;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Recolours Kaidou's texture for the player linked to the entity and lets
// the mod swap in its own model.
@Mixin(value = KaidouModel.class, remap = false)
public abstract class KaidouColorMixin {

	@Inject(method = "getTextureResource(Lnet/mcreator/minepiece/entity/KaidouEntity;)Lnet/minecraft/resources/ResourceLocation;",
		at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void voidcentury$dragonColor(KaidouEntity entity,
			CallbackInfoReturnable<ResourceLocation> cir) {
		Player player = Gear5Clouds.getCurrentPlayer(entity);
		if (player == null) return; // no linked player: keep the base texture
		// The base texture is handed to the recolorer, so the recolouring works from whatever the
		// base model chose.
		ResourceLocation texture = cir.getReturnValue();
		ResourceLocation recolored = TextureRecolorer.recolorForPlayer(texture, player);
		// This is a reference comparison: the return value is replaced only when the recolorer
		// returns a different object, so returning the input itself keeps the base texture.
		if (recolored != texture) cir.setReturnValue(recolored);
	}

	@Inject(method = "getModelResource(Lnet/mcreator/minepiece/entity/KaidouEntity;)Lnet/minecraft/resources/ResourceLocation;",
		at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void voidcentury$authorShape(KaidouEntity entity,
			CallbackInfoReturnable<ResourceLocation> cir) {
		ResourceLocation model = cir.getReturnValue();
		// This runs for every Kaidou entity, with no player lookup, unlike the texture hook.
		ResourceLocation authored = GeckoModelPatcher.resolveLocation(entity, model);
		// Same identity test as the texture hook: returning the passed location leaves the base
		// model in place.
		if (authored != model) cir.setReturnValue(authored);
	}
}
