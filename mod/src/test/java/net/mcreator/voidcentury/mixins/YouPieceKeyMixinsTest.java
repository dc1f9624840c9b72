/*
 * Both tests call the key mixins' static hooks fetched by BuiltMixinHooksTest.hook. The first
 * swaps the host procedure's onPress for a recorder and checks that the cycle redirect reaches it
 * only once devil abilities are in use. The second sets a new LocalPlayer as the Minecraft
 * singleton's player and gives it a Gomu fruit in devil mode. It then checks that the fruit-page
 * Gear 4 gate follows the selected number.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.launcher.Launcher;

/** YouPiece's cycle packet and client key gates, redirected as the mixins do. */
class YouPieceKeyMixinsTest {

	@Test
	void aTechniqueUserWithoutSkillzMovesGetsTheTechniqueSwitch() throws Exception {
		ServerPlayer player = Launcher.start().player();
		List<Entity> pressed = new ArrayList<>();
		// onPress is a static field, so it is reset to null in finally to keep the recorder out of
		// other tests.
		KeyChangeTechniqueOnKeyPressedProcedure.onPress = (world, entity) -> pressed.add(entity);
		try {
			var hook = BuiltMixinHooksTest.hook(YouPieceCycleMixin.class, "redirectCycle");
			hook.invoke(null, player);
			// Before devil abilities are on, the redirect must not reach the procedure, so the
			// list stays empty.
			assertTrue(pressed.isEmpty(), "not in technique mode: the skill cycle is asked for");
			PlayerSkillHelper.setUsingDevilAbilities(player, true);
			hook.invoke(null, player);
			// With devil abilities on, the procedure sees exactly this player, once.
			assertEquals(List.of(player), pressed);
		} finally {
			KeyChangeTechniqueOnKeyPressedProcedure.onPress = null;
		}
	}

	@Test
	void theFruitPageGear4GateIsAnActiveGomuTechniqueInDevilMode() throws Exception {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = player;
		try {
			// The capability is filled in only if present, and the gate reads this fruit and
			// devil-mode state from the singleton's player.
			player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> {
				v.PlayerDevilFruit = PlayerSkillHelper.createGomuFruit();
				v.UseDevilAbilities = true;
			});
			var hook = BuiltMixinHooksTest.hook(YouPieceStartKeyMixin.class, "voidcentury$gear4OnFruitPage");
			assertFalse((boolean) hook.invoke(null, mc), "no technique selected");
			// Selecting number 21 turns the gate true for this fruit.
			player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.PlayerSelectNumber = 21);
			assertTrue((boolean) hook.invoke(null, mc));
		} finally {
			// The singleton's player is cleared in finally so other tests start without one.
			mc.f_91074_ = null;
		}
	}
}
