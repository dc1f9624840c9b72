/*
 * Registers a throwaway mob type under the host mod's namespace, spawns one mob 5 blocks from the
 * player, and sets the player's bounty to 1.55e10. Each call to tick sets the scaling rule and
 * posts a server-side player tick on a 40th tick. This lets the test compare the mob after
 * scaling, after the rule is turned off, and after scaling again with damage taken.
 */
package net.mcreator.voidcentury.feature.buff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** With the NPC-scaling rule on, every 40th player tick scales the host mod's mobs near the player by his bounty
 *  (1.55e10: half scale, max health x3 and armour +6, keeping its share of health); with the rule off the next pass takes it back. */
class NpcScalingTest {

	private static void tick(Session session, boolean rule) {
		ServerPlayer player = session.player();
		player.m_9236_().m_46469_().m_46170_(VoidCenturyGameRules.NPC_SCALING).m_46246_(rule, session.server());
		// Setting the counter to 40 makes every call land on a scaling pass.
		player.f_19797_ = 40;
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
	}

	@Test
	void hostMobsNearThePlayerScaleWithHisBounty() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER)
				.m_20699_(0.6F, 1.8F).m_20712_("test_npc");
		// The type is registered under minepiece because only the host mod's mobs are scaled.
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minepiece", "test_npc"), type);
		Mob npc = type.m_20615_(player.m_9236_());
		npc.m_6034_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
		player.m_9236_().m_7967_(npc);
		// Armor is read before any pass, so both the +6 and its removal are measured from the same
		// base.
		double armor = npc.m_21133_(Attributes.f_22284_);
		PlayerSkillHelper.setBounty(player, 1.55e10);
		try {
			tick(session, true);
			// A base maximum of 20 tripled gives 60, and full health stays full, so 20/20 becomes
			// 60/60.
			assertEquals(60.0, npc.m_21233_(), 1e-6);
			assertEquals(60.0, npc.m_21223_(), 1e-6);
			assertEquals(armor + 6.0, npc.m_21133_(Attributes.f_22284_), 1e-6);
			tick(session, false);
			// When the rule goes off, the maximum returns to 20 and the 60 health is clamped down
			// to it.
			assertEquals(20.0, npc.m_21223_(), 1e-6, "health clamped to the old maximum");
			assertEquals(armor, npc.m_21133_(Attributes.f_22284_), 1e-6);
			npc.m_21153_(10F);
			tick(session, true);
			// At 10 of 20 health the mob is at half, and scaling up to a maximum of 60 keeps that
			// half: 30.
			assertEquals(30.0, npc.m_21223_(), 1e-6, "a scale-up keeps the damage dealt");
		} finally {
			PlayerSkillHelper.setBounty(player, 0);
		}
	}
}
