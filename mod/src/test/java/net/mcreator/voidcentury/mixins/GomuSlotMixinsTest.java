/*
 * Gives a server player the Gomu fruit and combo count 37 through gomuUserOnSlot37, then calls two
 * slot hooks as their head injections would, using cancelled to report whether each took over.
 * RedHawkSlotMixin takes the slot only after the bounty is raised to 1E12.
 * DarkNikaThunderSlotMixin takes it with that bounty while the fruit is set, and leaves it once
 * clearDevilFruit removes the fruit.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The host's slot procedures hand Red Hawk's slot (37 in advanced mode) to GomuGomu.useTechnique, hooked as at their head. */
class GomuSlotMixinsTest {

	private static boolean cancelled(Method hook, ServerPlayer player) throws Exception {
		CallbackInfo ci = new CallbackInfo("execute", true);
		hook.invoke(null, player.m_284548_(), 0.0, 0.0, 0.0, player, ci);
		return ci.isCancelled();
	}

	private static ServerPlayer gomuUserOnSlot37() {
		ServerPlayer player = Launcher.start().player();
		// The fruit is written into the host's player-variables capability; ifPresent does nothing
		// when the capability is absent, and then the hooks would see no fruit.
		player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
				.ifPresent(v -> v.PlayerDevilFruit = PlayerSkillHelper.createGomuFruit());
		PlayerSkillHelper.setComboCount(player, 37);
		return player;
	}

	@Test
	void redHawkSlotIsTakenOnceTheBountyIsThere() throws Exception {
		ServerPlayer player = gomuUserOnSlot37();
		Method hook = BuiltMixinHooksTest.hook(RedHawkSlotMixin.class, "voidcentury$ourRedHawk");
		assertFalse(cancelled(hook, player), "bounty too low: the host's skill runs");
		// Only the bounty changes between the two calls, so the switch to cancelled comes from the
		// bounty alone.
		player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.PlayerBounty = 1E12);
		assertTrue(cancelled(hook, player));
	}

	@Test
	void thunderSlotIsTakenOnlyForTheGomuFruit() throws Exception {
		ServerPlayer player = gomuUserOnSlot37();
		player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.PlayerBounty = 1E12);
		Method hook = BuiltMixinHooksTest.hook(DarkNikaThunderSlotMixin.class, "voidcentury$nikaThunder");
		assertTrue(cancelled(hook, player));
		// Bounty and slot stay as they were, so the second result depends on the fruit alone.
		PlayerSkillHelper.clearDevilFruit(player);
		assertFalse(cancelled(hook, player), "no Gomu fruit");
	}
}
