/*
 * Turns the GEAR5_UNLOCK game rule on through lockedPlayer, then drives three Gear Fifth hooks
 * with a server player: the bounty read in GearFifthUnlockMixin, the transform in
 * GearFifthTransformMixin, and GearFifthHaoshokuMixin's later step. The AfterEach turns the rule
 * off through the session saved in the field, so every test must call lockedPlayer first or unlock
 * has no session to use.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Gear 5 gate (raid lock rule on): the hooks of the two 002 Gear Fifth mixins and 004's GearFifthHaoshokuMixin, called as their injections call them. */
class GearFifthGateMixinsTest {
	/**
	 * Set by lockedPlayer and read by unlock; it is null in any test that never calls
	 * lockedPlayer.
	 */
	private Session session;

	private ServerPlayer lockedPlayer() {
		session = Launcher.start();
		session.server().m_129900_().m_46170_(VoidCenturyGameRules.GEAR5_UNLOCK).m_46246_(true, session.server());
		return session.player();
	}

	@AfterEach
	void unlock() {
		session.server().m_129900_().m_46170_(VoidCenturyGameRules.GEAR5_UNLOCK).m_46246_(false, session.server());
	}

	@Test
	void theGear2SkillReadsNoBountyWhileGearFiveIsLocked() throws Exception {
		ServerPlayer player = lockedPlayer();
		MinepieceModVariables.PlayerVariables vars = new MinepieceModVariables.PlayerVariables();
		vars.PlayerBounty = 4_000_000_000.0;
		Method hook = BuiltMixinHooksTest.hook(GearFifthUnlockMixin.class, "voidcentury$requireOnigashima");
		// With the rule on, the hook returns 0.0 in place of the 4 billion bounty held in vars;
		// once the rule is off it returns that held value unchanged.
		assertEquals(0.0, (double) hook.invoke(null, vars, player.m_284548_(), player));
		session.server().m_129900_().m_46170_(VoidCenturyGameRules.GEAR5_UNLOCK).m_46246_(false, session.server());
		assertEquals(4_000_000_000.0, (double) hook.invoke(null, vars, player.m_284548_(), player), "lock off: the real bounty");
	}

	@Test
	void theTransformIsRefusedWithAMessageWhileGearFiveIsLocked() throws Exception {
		ServerPlayer player = lockedPlayer();
		// Level 2 for 200 ticks puts the player in Gear 5, as the Haoshoku test below also shows,
		// so the transform hook has a Gear 5 to refuse.
		PlayerSkillHelper.applyGearEffect(player, 2, 200);
		// Cancellable, so the hook can stop the host's transform; the message check below looks
		// for the translation key in the text sent to the player.
		CallbackInfo ci = new CallbackInfo("execute", true);
		BuiltMixinHooksTest.hook(GearFifthTransformMixin.class, "voidcentury$gearFifthOff").invoke(null, player.m_284548_(), player, ci);
		assertTrue(ci.isCancelled());
		assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().contains("voidcentury.message.gear5_locked")));
	}

	@Test
	void theGearSkillsHaoshokuGivesTheLockedMessageOnlyToALockedGearFive() throws Exception {
		ServerPlayer player = lockedPlayer();
		Method hook = BuiltMixinHooksTest.hook(GearFifthHaoshokuMixin.class, "voidcentury$later");
		// Messages are cleared first so the emptiness check sees only what this call sends; the
		// failure message lists anything that was sent.
		player.receivedMessages().clear();
		hook.invoke(null, player.m_284548_(), player);
		assertTrue(player.receivedMessages().isEmpty(), "no Gear 5: the host's Haoshoku runs " + player.receivedMessages().stream().map(m -> m.getString()).toList());
		PlayerSkillHelper.applyGearEffect(player, 2, 200);
		hook.invoke(null, player.m_284548_(), player);
		assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().contains("voidcentury.message.gear5_locked")));
	}
}
