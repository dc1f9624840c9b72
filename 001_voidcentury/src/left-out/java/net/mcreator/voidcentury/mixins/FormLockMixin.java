/*
 * Stops the transform key procedure while a living entity still has a form lock, by cancelling its
 * execute method at the head. Players also get a dark-red message that carries the remaining lock
 * value. The lock is only read through FormLock and is never changed here.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.misc.FormLock;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false)
public class FormLockMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelLocked(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// Entities that are not living are never blocked, so the original procedure runs for them.
		if (!(entity instanceof LivingEntity living))
			return;
		long remaining = FormLock.getFormLockRemaining(living);
		// A remaining value of zero or less means no lock, and the procedure runs as usual.
		if (remaining <= 0)
			return;
		ci.cancel();
		// Only players see the message; other living entities are blocked silently.
		if (living instanceof Player player)
			player.m_5661_(Component.m_237110_(JarIntegrity.getString(6288), remaining)
					.m_130940_(ChatFormatting.DARK_RED), true);
	}
}
