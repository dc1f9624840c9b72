/*
 * After ItemRenderer resolves an item model for a holder, swaps in a tinted model from
 * SwordModelColors. It uses the active tint when Ryuo is active, and otherwise the idle tint when
 * the holder has a coloured blade.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.client.SwordModelColors;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Troca o model devolvido pelo ItemRenderer pela versao colorida da lamina
 * quando a entidade tem o Ryuo ativo ou a lamina colorida.
 */
@Mixin(ItemRenderer.class)
public class SwordModelMixin {

	/**
	 * The full name and descriptor are used with remap off, so they have to match the runtime
	 * method exactly.
	 */
	private static final String VC_METHOD =
			"m_174264_(Lnet/minecraft/world/item/ItemStack;"
			+ "Lnet/minecraft/world/level/Level;"
			+ "Lnet/minecraft/world/entity/LivingEntity;I)"
			+ "Lnet/minecraft/client/resources/model/BakedModel;";

	/**
	 * require = 0 lets the game start even if no method matches.
	 */
	@Inject(method = VC_METHOD, at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void voidcentury$coloredBlade(ItemStack stack, Level level, LivingEntity holder,
			int seed, CallbackInfoReturnable<BakedModel> cir) {
		boolean isActive = SwordModelColors.isRyuoActive(holder);
		// When neither condition holds, the original model is left as returned.
		if (!isActive && !SwordModelColors.hasColoredBlade(holder))
			return;

		BakedModel base = cir.getReturnValue();
		if (base == null)
			return;

		// Active takes precedence; the idle tint is reached only when Ryuo is not active but the
		// blade is coloured.
		BakedModel out = isActive
				? SwordModelColors.tintActive(base)
				: SwordModelColors.tintIdle(base);
		// The result is replaced only when the tint call produced a different model.
		if (out != base)
			cir.setReturnValue(out);
	}

}
