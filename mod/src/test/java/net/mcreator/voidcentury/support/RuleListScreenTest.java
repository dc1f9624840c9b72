/*
 * Runs one click test along the whole path: a LocalPlayer is set on Minecraft, a RuleListScreen is
 * opened, and the second RuleEntry row is clicked twice, once before and once after
 * setPermissionLevel(2). The server rule is read after each click, and the client copy is read
 * last. The finally block writes back the rule value read before the clicks and clears the screen
 * and the player, so later tests see none of them.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameRules;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The rule list: an op's click on a row sends GameRuleSyncPacket, the server flips that rule and syncs it back; a non-op's click sends nothing. */
class RuleListScreenTest {

	@Test
	void rowClickTogglesTheRuleForOpsOnly() {
		Session session = Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = local;
		GameRules rules = session.server().m_129900_();
		// Index 1 here, the one row that secondRow skips, and ClientRules.isRuleEnabled(1) must
		// all name the same rule.
		GameRules.Key<GameRules.BooleanValue> key = VoidCenturyGameRules.all().get(1).key();
		boolean before = rules.m_46207_(key);
		try {
			RuleListScreen screen = new RuleListScreen(null);
			mc.m_91152_(screen);
			secondRow(screen).m_5691_();
			assertEquals(before, rules.m_46207_(key), "a non-op's click sends nothing");
			local.setPermissionLevel(2);
			secondRow(screen).m_5691_();
			assertEquals(!before, rules.m_46207_(key), "the op's click flips the rule on the server");
			assertEquals(!before, ClientRules.isRuleEnabled(1), "and the new value is synced to the client");
		} finally {
			rules.m_46170_(key).m_46246_(before, session.server());
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}

	private static RuleListScreen.RuleEntry secondRow(RuleListScreen screen) {
		return screen.children().stream().filter(w -> w instanceof RuleListScreen.RuleEntry).map(w -> (RuleListScreen.RuleEntry) w)
				.skip(1).findFirst().orElseThrow();
	}
}
