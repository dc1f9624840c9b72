/*
 * Drives several mixin handlers on host procedures through BuiltMixinHooksTest.hook, passing the
 * same arguments the injections pass. Results are read from the callback objects or from the
 * fields and state the handlers change. Each test sets the shared static state it needs, such as
 * sea marks, combat mode, panel offsets or the forced-no-skills flag, and restores it in a finally
 * block. That way the other tests, and the other loop iterations, start from defaults. The answer
 * helper turns a callback into a three-way result, so the sea tests can tell an explicit answer
 * from leaving the decision to the host.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.Map;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.procedures.ReturnConfigForceNoSkillsProcedure;
import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaAreaId;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HakiOverlayState.HudPanel;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.client.event.RenderGuiEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 004's mixins on the host's sea, HUD and AI procedures, their handlers called the way the injections call them. */
class HostProcedureMixinsTest {

	/**
	 * Loops over the six sea mixins, each paired with its area id. Each one is marked on the area
	 * from (-2010, -10) to (-1990, 10), and a point inside must answer true. After the mark is
	 * reset, East and North Blue must answer null, meaning the host's body decides. The other four
	 * must answer false, because their default bands do not cover x -2000.5.
	 */
	@Test
	void eachSeaProcedureAnswersFromItsOwnMarkOrItsDefaultBands() throws Exception {
		Session session = Launcher.start();
		ServerLevel level = session.player().m_284548_();
		Map<Class<?>, SeaAreaId> seas = Map.of(SeaEastBlueMixin.class, SeaAreaId.EAST_BLUE, SeaNorthBlueMixin.class, SeaAreaId.NORTH_BLUE,
				SeaSouthBlueMixin.class, SeaAreaId.SOUTH_BLUE, SeaWestBlueMixin.class, SeaAreaId.WEST_BLUE,
				SeaGrandLineMixin.class, SeaAreaId.GRAND_LINE, SeaNewWorldMixin.class, SeaAreaId.NEW_WORLD);
		for (Map.Entry<Class<?>, SeaAreaId> sea : seas.entrySet()) {
			Method hook = BuiltMixinHooksTest.hook(sea.getKey(), "voidcentury$redrawn");
			SeaAreas.setArea(session.server(), sea.getValue(), -2010, -10, -1990, 10);
			// The reset sits in finally, so a failing assertion still leaves this sea unmarked for
			// the unmarked check and for the next entry.
			try {
				assertEquals(true, answer(hook, level, -2000.5, 0.5), sea.getKey() + ": inside its mark (the Red Line gap)");
			} finally {
				SeaAreas.resetArea(session.server(), sea.getValue());
			}
			boolean hostDecides = sea.getValue() == SeaAreaId.EAST_BLUE || sea.getValue() == SeaAreaId.NORTH_BLUE;
			assertEquals(hostDecides ? null : false, answer(hook, level, -2000.5, 0.5),
					sea.getKey() + ": unmarked, East and North Blue leave it to the host, the others to their default bands");
		}
	}

	/**
	 * For each of the four HUD panel mixins, the before hook must cancel in VOID mode. In
	 * MINEPIECE mode it must let the panel draw and translate the pose by that panel's own offset,
	 * and the after hook must undo the translation. The check reads m30, the x translation of the
	 * last pose matrix, reached through the event's GuiGraphics. It must be 5 after before and 0
	 * after after, so an after that left the shift in place would fail.
	 */
	@Test
	void eachHudPanelIsSkippedInVoidModeAndOffsetOnceInMinePieceMode() throws Exception {
		Map<Class<?>, HudPanel> panels = Map.of(BaseHudMainMixin.class, HudPanel.MAIN, BaseHudBattleMixin.class, HudPanel.BATTLE,
				BaseHudMovementMixin.class, HudPanel.MOVEMENT, BaseHudKeysMixin.class, HudPanel.KEYS);
		for (Map.Entry<Class<?>, HudPanel> panel : panels.entrySet()) {
			Method before = BuiltMixinHooksTest.hook(panel.getKey(), "voidcentury$before"), after = BuiltMixinHooksTest.hook(panel.getKey(), "voidcentury$after");
			// Each panel gets a new event, so one panel's pose changes cannot leak into the next;
			// within a panel, before and after share it so the undo can be seen.
			RenderGuiEvent.Pre event = new RenderGuiEvent.Pre(new GuiGraphics());
			CallbackInfo skipped = new CallbackInfo("eventHandler", true);
			before.invoke(null, event, skipped);
			assertTrue(skipped.isCancelled(), panel.getKey() + ": VOID mode draws the panel itself");
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.MINEPIECE);
			// Stores the offset (5, 9) under the panel's base; only the 5 along x is asserted.
			VoidCenturyClientConfig.offset(panel.getValue().base(), 5, 9);
			try {
				CallbackInfo drawn = new CallbackInfo("eventHandler", true);
				before.invoke(null, event, drawn);
				assertFalse(drawn.isCancelled());
				Matrix4f pose = event.getGuiGraphics().m_280168_().m_85850_().m_252922_();
				assertEquals(5f, pose.m30(), panel.getKey() + ": its own panel's offset");
				after.invoke(null, event, drawn);
				assertEquals(0f, event.getGuiGraphics().m_280168_().m_85850_().m_252922_().m30());
			} finally {
				VoidCenturyClientConfig.reset(panel.getValue().base());
				HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.VOID);
			}
		}
	}

	/**
	 * Builds a chopper from its registered type and an anonymous Mob subclass of that same type,
	 * sets the evaluator's three int fields to 5, 2 and 5, and calls the handler once for each
	 * mob. The other mob leaves 5 in place, so the handler does not go by entity type alone. For
	 * the chopper, 5 becomes 3 on both outer fields, while the 2 stays 2.
	 */
	@Test
	void blockbenchMobsPathAsAtMostThreeByFourByThree() throws Exception {
		ServerLevel level = Launcher.start().player().m_284548_();
		Mob chopper = BbMobs.chopper.get().m_20615_(level);
		Mob other = new Mob(BbMobs.chopper.get(), level) {};
		BbPathSizeMixin evaluator = new BbPathSizeMixin() {};
		Method hook = BuiltMixinHooksTest.hook(BbPathSizeMixin.class, "voidcentury$smallerBody");
		evaluator.f_77315_ = 5;
		evaluator.f_77316_ = 2;
		evaluator.f_77317_ = 5;
		// The first and last arguments are null, so the handler needs nothing but the mob to
		// decide.
		hook.invoke(evaluator, null, other, null);
		assertEquals(5, evaluator.f_77315_, "other mobs keep their size");
		hook.invoke(evaluator, null, chopper, null);
		assertArrayEquals(new int[] { 3, 2, 3 }, new int[] { evaluator.f_77315_, evaluator.f_77316_, evaluator.f_77317_ });
	}

	/**
	 * Without the flag, the handler passes the page value through, so 6.0 stays 6.0. With
	 * forceNoSkills set it answers -1.0. The static flag is cleared in finally so other tests see
	 * the host default.
	 */
	@Test
	void forcedNoSkillsHidesTheFruitPage() throws Exception {
		Method hook = BuiltMixinHooksTest.hook(NoSkillFruitPageMixin.class, "voidcentury$noSkillIsNotFruit");
		assertEquals(6.0, hook.invoke(null, 6.0));
		ReturnConfigForceNoSkillsProcedure.forceNoSkills = true;
		try {
			assertEquals(-1.0, hook.invoke(null, 6.0));
		} finally {
			ReturnConfigForceNoSkillsProcedure.forceNoSkills = false;
		}
	}

	@Test
	void onlyOnePieceGeneratorsSkipTheirCarvers() {
		// OnePieceNoCarversMixin casts this, so its check is called.
		Launcher.start();
		// Only the settings key differs between the two generators. The null first argument shows
		// the check does not need that part of the generator.
		assertTrue(OnePieceWorld.isOnePieceGenerator(new NoiseBasedChunkGenerator(null, new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null))));
		assertFalse(OnePieceWorld.isOnePieceGenerator(new NoiseBasedChunkGenerator(null,
				new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256932_, new ResourceLocation("overworld")), null))), "others carve");
	}

	/**
	 * The oar scale multiplies its input by 1.6877637, so 2.0 becomes about 3.375. For Demonic
	 * Legends, a callback seeded with the player type comes back cancelled with a null return
	 * value, so no replacement type is used for the zombie id.
	 */
	@Test
	void oarsAreDrawnLargerAndDemonicLegendsSwapsNoMob() throws Exception {
		assertEquals(2.0f * 1.6877637f, BuiltMixinHooksTest.hook(OarsScaleMixin.class, "voidcentury$scale").invoke(new OarsScaleMixin(), 2.0f));
		CallbackInfoReturnable<Object> replacement = new CallbackInfoReturnable<>("replacement", true, EntityType.PLAYER);
		BuiltMixinHooksTest.hook(DemonicDuplicatesMixin.class, "voidcentury$menuDecides").invoke(null, new ResourceLocation("minecraft", "zombie"), replacement);
		assertTrue(replacement.isCancelled());
		assertNull(replacement.getReturnValue());
	}

	/** The hook's answer, or null where the host procedure's own body goes on to decide. */
	private static Boolean answer(Method hook, ServerLevel level, double x, double z) throws Exception {
		CallbackInfoReturnable<Boolean> returnable = new CallbackInfoReturnable<>("execute", true);
		hook.invoke(null, level, x, z, returnable);
		// A callback that is not cancelled means the host body runs, and the helper maps that to
		// null. Only a cancelled callback's return value is the handler's own answer.
		return returnable.isCancelled() ? returnable.getReturnValue() : null;
	}
}
