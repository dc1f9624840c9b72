/*
 * Invokes the two cooldown mixins' private static hooks by reflection with cancellable callbacks
 * and checks that they cancel the host's code and act on the player's COOLDOWN_TIME effect
 * instead. Setting a cooldown and asking about one both go through that single effect, so any move
 * reads the cooldown another move started. The third test starts a cooldown through
 * CooldownEffectHandler with a mod container named s528 in the mod list. It then checks that
 * removal through s2129's remove is vetoed while a plain Remove event posted on the Forge bus is
 * not.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.mcreator.voidcentury.misc.CooldownEffectHandler;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** YouPiece's move and Gear 4 cooldowns, hooked at their heads, run on our one cooldown (misc/CooldownEffectHandler), which a watched caller (test class s2129) can't remove. */
class YouPieceCooldownMixinsTest {

	/**
	 * Looks up a declared, possibly private, method by name and exact parameter types and opens it
	 * for reflective calls.
	 */
	private static Method hook(Class<?> mixin, String name, Class<?>... types) throws Exception {
		Method m = mixin.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m;
	}

	@Test
	void aMoveCooldownStartsOursAndIsReadBackFromIt() throws Exception {
		ServerPlayer player = Launcher.start().player();
		CallbackInfo set = new CallbackInfo("setMoveCooldown", true);
		hook(YouPieceCooldownMixin.class, "onSetMoveCooldown", ServerPlayer.class, String.class, int.class, CallbackInfo.class)
				.invoke(null, player, "gomu_pistol", 5, set);
		assertTrue(set.isCancelled(), "YouPiece's own cooldown is skipped");
		// The hook was given 5 seconds, and the effect reads back 100, which is 5 seconds at 20
		// ticks each.
		assertEquals(100, player.m_21124_(MinepieceModMobEffects.COOLDOWN_TIME.get()).m_19557_(), "5 seconds, as ticks");
		CallbackInfoReturnable<Boolean> ask = new CallbackInfoReturnable<>("isMoveOnCooldown", true);
		hook(YouPieceCooldownMixin.class, "onIsMoveOnCooldown", ServerPlayer.class, String.class, CallbackInfoReturnable.class)
				.invoke(null, player, "another_move", ask);
		// The query names a different move from the one set and still reports a cooldown, since
		// only the single effect is consulted.
		assertTrue(ask.getReturnValue(), "every move shares the one cooldown");
	}

	@Test
	void theGear4TriggerStartsTheDefaultCooldown() throws Exception {
		ServerPlayer player = Launcher.start().player();
		// Clears any earlier cooldown effect first, so the value read at the end comes from this
		// trigger alone.
		player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
		CallbackInfo trigger = new CallbackInfo("triggerCooldown", true);
		hook(YouPieceGear4CooldownMixin.class, "voidcentury$trigger", ServerPlayer.class, double.class, CallbackInfo.class)
				.invoke(null, player, 2.0, trigger);
		assertTrue(trigger.isCancelled());
		CallbackInfoReturnable<Boolean> slot = new CallbackInfoReturnable<>("isSlotOnCooldown", true);
		hook(YouPieceGear4CooldownMixin.class, "voidcentury$slot", Player.class, double.class, CallbackInfoReturnable.class)
				.invoke(null, player, 3.0, slot);
		assertTrue(slot.getReturnValue());
		// After the 2.0 trigger the cooldown stands at the default of 100 ticks, the length that 0
		// ticks stands for.
		assertEquals(100, player.m_21124_(MinepieceModMobEffects.COOLDOWN_TIME.get()).m_19557_(), "0 ticks means the default");
	}

	@Test
	void aWatchedCallerCantRemoveTheCooldown() throws Exception {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		MobEffect cooldown = MinepieceModMobEffects.COOLDOWN_TIME.get();
		// The s528 container is in the mod list only for this test's body, and finally removes it
		// again even when an assert fails.
		ModList.get().add(new ModContainer("s528"), Path.of("s528"));
		try {
			CooldownEffectHandler.startCooldown(player, 100);
			// Three ticks pass between starting the cooldown and the removal attempts.
			session.tick(3);
			Method watched = Class.forName("s2129").getMethod("remove", LivingEntity.class, MobEffect.class);
			// remove is static and returns false when the removal is refused, and the effect must
			// then still be on the player.
			assertEquals(false, watched.invoke(null, player, cooldown), "vetoed");
			assertTrue(player.m_21023_(cooldown));
			// Posting the Remove event directly returns false, meaning no listener cancelled it
			// for a caller that is not watched.
			assertFalse(MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(player, cooldown)), "a caller not watched may remove it");
		} finally {
			ModList.get().remove("s528");
		}
	}
}
