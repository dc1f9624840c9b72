/*
 * Wraps the character selection procedure. At its head, for server players only, gear items are
 * removed. One fixed message is then sent while JoyboyManager reports a transformation. Otherwise
 * the Joy Boy mode is deactivated and a message chosen from the sender's skill value is sent. Gear
 * is removed once more after the procedure returns.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.voidcentury.misc.AbilityHelper;
import net.mcreator.voidcentury.misc.ChatMessages;
import net.mcreator.voidcentury.misc.GearEquipment;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.JoyboyManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * On character selection, removes gear items before and after the procedure,
 * stands the Joy Boy mode down unless it is transforming, and sends the
 * matching message.
 */
@Mixin(value = SelectedProcedure.class, remap = false)
public class CharacterChosenMixin {

	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void voidcentury$dropJoyBoy(LevelAccessor world, Entity sender, CallbackInfo ci) {
		if (!(sender instanceof ServerPlayer player))
			return;
		GearEquipment.removeGearItems(sender);
		// While transforming, deactivate is skipped and the mode is left as it is.
		if (JoyboyManager.isTransforming()) {
			voice(player, ChatMessages.getMessageId(JarIntegrity.getString(441)));
			return;
		}
		JoyboyManager.deactivate(player);
		voice(player, ChatMessages.getMessageId(AbilityHelper.getSkillValue(sender)));
	}

	@Inject(method = "execute", at = @At("RETURN"), remap = false)
	private static void voidcentury$stripAgain(LevelAccessor world, Entity sender, CallbackInfo ci) {
		// This hook has no ServerPlayer check, so gear is removed here for any sender, including
		// gear present only after the procedure ran.
		GearEquipment.removeGearItems(sender);
	}

	private static void voice(ServerPlayer player, int message) {
		// A negative id from getMessageId means there is no message to send.
		if (message < 0)
			return;
		ChatMessages.sendMessage(player, message);
	}
}
