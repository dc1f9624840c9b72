/*
 * Calls the transform mixin's static hook, fetched by BuiltMixinHooksTest.hook, with a player and
 * two zeros while the host procedure's onPress is replaced by a recorder. Without a Gomu fruit the
 * press reaches the recorder. With a Gomu fruit, sneaking and a GEAR effect at amplifier 2, the
 * hook lowers the amplifier by one and no second press is recorded.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import standin.launcher.Launcher;

/** The host's transform key goes through DevilKeyHandler: a Gomu user sneaking steps his gear down; anyone else gets the host's transform. */
class YouPieceTransformMixinTest {

	@Test
	void aSneakingGomuUserStepsHisGearDown() throws Exception {
		ServerPlayer player = Launcher.start().player();
		List<Entity> transformed = new ArrayList<>();
		KeyTransformOnKeyPressedProcedure.onPress = (world, entity) -> transformed.add(entity);
		Method hook = BuiltMixinHooksTest.hook(YouPieceTransformMixin.class, "voidcentury$oneChain");
		try {
			hook.invoke(null, (Player) player, 0, 0);
			assertEquals(List.of(player), transformed, "no Gomu fruit: the host's transform");
			PlayerSkillHelper.setDevilFruit(player, PlayerSkillHelper.createGomuFruit());
			player.m_20260_(true);
			// 600 is the duration and 2 the amplifier, and the step down must leave amplifier 1.
			player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 600, 2));
			hook.invoke(null, (Player) player, 0, 0);
			assertEquals(1, player.m_21124_(MinepieceModMobEffects.GEAR.get()).m_19564_());
			// Still one entry: the sneaking press was taken by the step down and never reached the
			// host procedure.
			assertTrue(transformed.size() == 1, "the press is used up");
		} finally {
			// The static onPress and the sneaking state are both put back in finally, even when an
			// assert fails.
			KeyTransformOnKeyPressedProcedure.onPress = null;
			player.m_20260_(false);
		}
	}
}
