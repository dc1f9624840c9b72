/*
 * Tests the weak-attack head hook on a player given the GEAR_FOURTH_LEVEL effect for 200 ticks,
 * with 1.5 stored under a looked-up key. After one call the attack must not be cancelled and the
 * player must carry the knockback mark. The stored value must then read 3.0, raised from 1.5.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The host's weak attack, hooked at its head: the blow is marked for the physical clash and Gear Fifth floors the punch charge. */
class KnockbackAttackMixinTest {

	@Test
	void aWeakAttackInGearFifthMarksTheBlowAndFloorsTheCharge() throws Exception {
		ServerPlayer player = Launcher.start().player();
		PlayerSkillHelper.applyGearEffect(player, PlayerSkillHelper.GEAR_FOURTH_LEVEL, 200);
		player.getPersistentData().m_128347_(StringDecoder.lookup(1678), 1.5);
		Method hook = KnockbackAttackMixin.class.getDeclaredMethod("voidcentury$markKnockback",
				net.minecraft.world.level.LevelAccessor.class, double.class, double.class, double.class,
				net.minecraft.world.entity.Entity.class, CallbackInfo.class);
		hook.setAccessible(true);
		// The callback is cancellable, so the not-cancelled assertion shows a real choice by the
		// hook rather than an inability to cancel.
		CallbackInfo ci = new CallbackInfo("execute", true);
		hook.invoke(null, player.m_284548_(), 0.0, 0.0, 0.0, player, ci);
		assertFalse(ci.isCancelled(), "not charging: the host's attack runs");
		assertTrue(player.getPersistentData().m_128441_("voidcentury_knockback_used"), "marked for the physical clash");
		assertEquals(3.0, player.getPersistentData().m_128459_(StringDecoder.lookup(1678)));
	}
}
