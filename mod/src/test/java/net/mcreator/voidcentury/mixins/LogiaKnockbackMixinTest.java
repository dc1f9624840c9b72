/*
 * Tests that the push hook lets the host's push run for a player with no fruit and cancels it once
 * PlayerSkillHelper has given the player the PIKA PIKA fruit. Each call gets its own cancellable
 * CallbackInfo, so the two results are read independently.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** The host's push is skipped, at its head, for a Logia user. */
class LogiaKnockbackMixinTest {

	@Test
	void aLogiaBodyLetsThePushThrough() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method hook = BuiltMixinHooksTest.hook(LogiaKnockbackMixin.class, "voidcentury$logiaNoPush");
		CallbackInfo plain = new CallbackInfo("execute", true);
		// The arguments after the player are 1.0, 0.0 and 0.0 in both calls, so only the fruit
		// differs between them.
		hook.invoke(null, player, 1.0, 0.0, 0.0, plain);
		assertFalse(plain.isCancelled(), "no fruit: pushed");
		PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get()));
		CallbackInfo logia = new CallbackInfo("execute", true);
		hook.invoke(null, player, 1.0, 0.0, 0.0, logia);
		assertTrue(logia.isCancelled());
	}
}
