/*
 * Adds a mod container named hakminepiece, then changes a player's bounty between runs of 40
 * server ticks and reads it back after each run. Growth is measured between checks, so the first
 * run only records a starting value. The top pirate rank is granted by adding its advancement to
 * the server and awarding its single criterion.
 */
package net.mcreator.voidcentury.feature.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Bounty growth is doubled on the server tick for a player holding their organization's top rank, and only for them. */
class BountyBoostTest {

	@Test
	void growthIsDoubledOnlyWithTheTopRank() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		// Recorded boosts are cleared first, so that state from earlier tests cannot carry into
		// this one.
		BountyBoost.clearBoosts();
		ModList.get().add(new ModContainer("hakminepiece"), null);
		try {
			PlayerSkillHelper.setBounty(player, 100_000_000);
			session.tick(40); // the first check only records the bounty
			PlayerSkillHelper.setBounty(player, 150_000_000);
			// Without the rank, the 50M rise from 100M to 150M is left unchanged.
			session.tick(40);
			assertEquals(150_000_000, PlayerSkillHelper.getBounty(player), "a pirate without the top rank keeps the plain growth");

			ResourceLocation id = new ResourceLocation(Ranks.highest(HakminePieceBridge.Organization.PIRATE).orElseThrow().advancement());
			Advancement top = new Advancement(id, Set.of("done"));
			session.server().m_129889_().add(id, top);
			player.m_8960_().m_135988_(top, "done");
			PlayerSkillHelper.setBounty(player, 200_000_000);
			session.tick(40);
			// The last recorded value was 150M, so the rise to 200M counts twice: 150M + 2 × 50M =
			// 250M.
			assertEquals(250_000_000, PlayerSkillHelper.getBounty(player), "50M of growth counts twice");
		} finally {
			// The container is removed in finally, so a failed assertion does not leave the mod
			// listed for later tests.
			ModList.get().remove("hakminepiece");
		}
	}
}
