/*
 * Sets a persistent flag on the player, keyed by StringTable entry 6314, then calls the Gear 5
 * mixin's private static hook with a cancellable callback. The hook must cancel with false and
 * remove that key from the player's persistent data.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import standin.launcher.Launcher;

/** YouPiece's Gear 5 check, hooked at its head: our Gear Fifth is never YouPiece's, and its YouPiece flag is cleared. */
class YouPieceGear5StateMixinTest {

	@Test
	void youPiecesGear5CheckAnswersFalseAndClearsItsFlag() throws Exception {
		ServerPlayer player = Launcher.start().player();
		// Setting the flag to true first means the last assert proves the hook removed it, not
		// that it was never there.
		player.getPersistentData().m_128379_(StringTable.getString(6314), true);
		Method hook = YouPieceGear5StateMixin.class.getDeclaredMethod("voidcentury$ours", LivingEntity.class, CallbackInfoReturnable.class);
		hook.setAccessible(true);
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isGear5", true);
		hook.invoke(null, player, cir);
		assertTrue(cir.isCancelled());
		assertFalse(cir.getReturnValue());
		assertFalse(player.getPersistentData().m_128441_(StringTable.getString(6314)));
	}
}
