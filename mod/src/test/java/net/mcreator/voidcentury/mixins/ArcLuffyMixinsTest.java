/*
 * Checks four hooks that treat MobArmorHelper's Wano guard apart from the plain Luffy entity: a
 * chance-based strength flip, a texture override, cancelling the other mod's attack handler, and
 * swapping the AI tick for the host's procedure. Each test builds a guard and a Luffy in the same
 * level and asserts that only the guard is affected. Hooks are found by name through
 * BuiltMixinHooksTest.hook and invoked with a null receiver.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.procedures.AILuffyProcedure;
import net.mcreator.voidcentury.misc.MobArmorHelper;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;

/** The Wano guards (MobArmorHelper) are kept from the other Luffy mod's handlers and model resolver, run the host's
 *  Luffy AI, and sometimes see a living target as strong: each hook called as its injection calls it. */
class ArcLuffyMixinsTest {

	/**
	 * These fields are filled by guard(), so a test must call guard() before luffy(); otherwise
	 * luffy() is handed a null level.
	 */
	private static ServerPlayer player;
	private static ServerLevel level;

	private static MobArmorHelper.LuffyWanoCountryGuard guard() {
		player = Launcher.start().player();
		level = player.m_284548_();
		return EntityType.Builder.<MobArmorHelper.LuffyWanoCountryGuard>m_20704_(MobArmorHelper.LuffyWanoCountryGuard::new,
				MobCategory.MONSTER).m_20712_("s72:s2172").m_20615_(level);
	}

	private static LuffyWanoCountryEntity luffy() {
		return EntityType.Builder.<LuffyWanoCountryEntity>m_20704_(LuffyWanoCountryEntity::new, MobCategory.MONSTER)
				.m_20712_("minepiece:luffy_wano_country").m_20615_(level);
	}

	@Test
	void aGuardSometimesTakesALivingTargetAsStrong() throws Exception {
		MobArmorHelper.LuffyWanoCountryGuard guard = guard();
		Method hook = BuiltMixinHooksTest.hook(ArcLuffyGearMixin.class, "voidcentury$gear");
		LuffyWanoCountryEntity luffy = luffy();
		// The flip is random, so 100 rounds are tried and one true from the guard is enough. The
		// Luffy must keep the preset false in every round.
		boolean guardFlipped = false, luffyFlipped = false;
		for (int i = 0; i < 100; i++) {
			// Each round gets fresh callbacks preset to false, the host's answer, so a true can
			// only come from the hook.
			CallbackInfoReturnable<Boolean> byGuard = new CallbackInfoReturnable<>("execute", true, false);
			hook.invoke(null, guard, player, byGuard);
			guardFlipped |= byGuard.getReturnValue();
			CallbackInfoReturnable<Boolean> byLuffy = new CallbackInfoReturnable<>("execute", true, false);
			hook.invoke(null, luffy, player, byLuffy);
			luffyFlipped |= byLuffy.getReturnValue();
		}
		assertTrue(guardFlipped);
		assertFalse(luffyFlipped, "another Luffy keeps the host's answer");
	}

	@Test
	void theResolverGivesAGuardItsOwnTexture() throws Exception {
		MobArmorHelper.LuffyWanoCountryGuard guard = guard();
		// The resolver builds the location from this name, so "guard_a" must come back as
		// s262:textures/entities/guard_a.png.
		guard.setTexture("guard_a");
		Method hook = BuiltMixinHooksTest.hook(YouPieceArcLuffyClientMixin.class, "overrideTextureResource");
		CallbackInfoReturnable<ResourceLocation> ofGuard = new CallbackInfoReturnable<>("getTextureResource", true);
		hook.invoke(null, guard, ofGuard);
		assertEquals(new ResourceLocation("s262", "textures/entities/guard_a.png"), ofGuard.getReturnValue());
		CallbackInfoReturnable<ResourceLocation> ofLuffy = new CallbackInfoReturnable<>("getTextureResource", true);
		hook.invoke(null, luffy(), ofLuffy);
		assertFalse(ofLuffy.isCancelled(), "another Luffy: the resolver's own");
	}

	@Test
	void theOtherModsHandlersSkipAGuard() throws Exception {
		MobArmorHelper.LuffyWanoCountryGuard guard = guard();
		Method hook = BuiltMixinHooksTest.hook(YouPieceArcLuffyEventsMixin.class, "cancelAttack");
		// One bare damage source serves both events, so the attacked entity is the only thing that
		// differs between them.
		DamageSource source = new DamageSource((Holder<DamageType>) null, null, null);
		CallbackInfo onGuard = new CallbackInfo("onLivingAttack", true);
		hook.invoke(null, new LivingAttackEvent(guard, source, 1F), onGuard);
		assertTrue(onGuard.isCancelled());
		CallbackInfo onLuffy = new CallbackInfo("onLivingAttack", true);
		hook.invoke(null, new LivingAttackEvent(luffy(), source, 1F), onLuffy);
		assertFalse(onLuffy.isCancelled());
	}

	@Test
	void aGuardRunsTheHostsLuffyAiInsteadOfTheOtherMods() throws Exception {
		MobArmorHelper.LuffyWanoCountryGuard guard = guard();
		List<Entity> ran = new ArrayList<>();
		// onRun records every entity the host's Luffy procedure runs for. It is reset in finally
		// so later tests do not keep adding to this list.
		AILuffyProcedure.onRun = ran::add;
		try {
			Method hook = BuiltMixinHooksTest.hook(YouPieceArcLuffyMixin.class, "runOwnAi");
			CallbackInfo onLuffy = new CallbackInfo("onAiHookTick", true);
			hook.invoke(null, luffy(), onLuffy);
			CallbackInfo onGuard = new CallbackInfo("onAiHookTick", true);
			hook.invoke(null, guard, onGuard);
			assertFalse(onLuffy.isCancelled());
			assertTrue(onGuard.isCancelled());
			// The Luffy's tick is left to the other mod, and only the guard's cancelled tick runs
			// the host procedure, so the list holds exactly the guard.
			assertEquals(List.of(guard), ran);
		} finally {
			AILuffyProcedure.onRun = null;
		}
	}
}
