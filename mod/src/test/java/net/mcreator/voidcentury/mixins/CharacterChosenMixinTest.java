/*
 * Drives CharacterChosenMixin's hook directly, first with no entity and then with a player wearing
 * a Void chestplate, and checks that the chest slot ends up empty.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** Choosing a character (the host's SelectedProcedure) strips the Void gear from the player; no entity is no-op. */
class CharacterChosenMixinTest {

	@Test
	void choosingACharacterStripsTheGear() throws Exception {
		ServerPlayer player = Launcher.start().player();
		var hook = BuiltMixinHooksTest.hook(CharacterChosenMixin.class, "voidcentury$dropJoyBoy");
		// A null entity comes first, and it must return without throwing, because any exception
		// from invoke fails the test before the gear case runs.
		hook.invoke(null, player.m_284548_(), null, new CallbackInfo("execute", false));
		player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemRegistry.voidChestplate.get()));
		// The same hook, now given the player, must clear the chestplate just equipped.
		hook.invoke(null, player.m_284548_(), player, new CallbackInfo("execute", false));
		assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
	}
}
