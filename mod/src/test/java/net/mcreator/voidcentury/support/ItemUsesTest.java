/*
 * Calls each item's use method directly with a held stack and checks two things: the
 * InteractionResult it returns, and either the screen left in the client's f_91080_ or the newest
 * chat message. The binding and activation tests first check the refusal and message s3044, then
 * grant the missing condition and use the item again. Each test that opens a screen resets it with
 * m_91152_(null) in a finally block, so no screen carries into other tests. The private helpers
 * use and last serve the server-side tests; the journal and remote test builds its own client
 * level and local player.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.ability.ClientMemberList;
import net.mcreator.voidcentury.ability.CovenantRaid;
import net.mcreator.voidcentury.ability.GodOrdersScreen;
import net.mcreator.voidcentury.client.SkillBookScreen;
import net.mcreator.voidcentury.client.raid.RegionScreen;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 004's items used by hand: what each one's use opens or tells, and each one's refusal. */
class ItemUsesTest {

	/**
	 * The first use has no advancement to look at and must fail with s3044; the same stack is then
	 * used again once the advancement is done.
	 */
	@Test
	void bindingOpensTheCovenantOrdersOnlyAfterTheRaidAdvancement() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.binding.get()));
		try {
			assertEquals(InteractionResult.FAIL, use(player).m_19089_());
			assertTrue(last(player.receivedMessages()).contains("s3044"));
			// Builds an advancement under CovenantRaid.RAID_ADVANCEMENT with the single criterion
			// "done", adds it to the server's list and grants that criterion to the player, so the
			// second use finds it complete.
			ResourceLocation id = new ResourceLocation(CovenantRaid.RAID_ADVANCEMENT);
			Advancement covenant = new Advancement(id, Set.of("done"));
			session.server().m_129889_().add(id, covenant);
			player.m_8960_().m_135988_(covenant, "done");
			use(player);
			assertInstanceOf(GodOrdersScreen.class, Minecraft.m_91087_().f_91080_);
		} finally {
			// This runs even when an assertion above fails, so GodOrdersScreen is never left open
			// for later tests.
			Minecraft.m_91087_().m_91152_(null);
		}
	}

	@Test
	void activationOpensTheWarlordOrdersOnlyForTheFleetAdmiral() {
		ServerPlayer player = Launcher.start().player();
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.activation.get()));
		try {
			assertEquals(InteractionResult.FAIL, use(player).m_19089_());
			assertTrue(last(player.receivedMessages()).contains("s3044"));
			// Giving the player the fleet admiral title is the only change between the failing use
			// and the one that opens ClientMemberList.
			Titles.setFleetAdmiral(player);
			use(player);
			assertInstanceOf(ClientMemberList.class, Minecraft.m_91087_().f_91080_);
		} finally {
			// The title is cleared through the player's server in finally, so it does not stay
			// behind when an assertion fails.
			Titles.clearFleetAdmiral(player.f_8924_);
			Minecraft.m_91087_().m_91152_(null);
		}
	}

	@Test
	void locatorReportsThatMarineFordIsNotFound() {
		ServerPlayer player = Launcher.start().player();
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.locator.get()));
		// The world the launcher starts has no Marine Ford, so the locator fails and its last
		// message carries s3046.
		assertEquals(InteractionResult.FAIL, use(player).m_19089_(), "no Marine Ford placed in the stand-in world");
		assertTrue(last(player.receivedMessages()).contains("s3046"));
	}

	@Test
	void wantedTrackerMarksItsPosterAndTellsTheDistance() {
		ServerPlayer player = Launcher.start().player();
		ItemStack poster = new ItemStack(ItemRegistry.wantedTracker.get());
		player.m_21008_(InteractionHand.MAIN_HAND, poster);
		// A new tracker stack has no tag data, so the use returns PASS rather than FAIL and lets
		// the hand's other uses run.
		assertEquals(InteractionResult.PASS, use(player).m_19089_(), "no poster data: the hand's other uses run");
		// The stack's own tag is taken once and changed in place below, so each later use reads
		// what was just written.
		CompoundTag data = poster.m_41784_();
		// With the player at (10, 64, 0) and the two integer keys set to 13 and 4, the point lies
		// 3 and 4 blocks away horizontally, so the distance in the message is 5.
		player.m_6034_(10, 64, 0);
		data.m_128405_(StringDecoder.lookup(812), 13);
		data.m_128405_(StringDecoder.lookup(1108), 4);
		use(player);
		assertTrue(last(player.receivedMessages()).contains("s3087"));
		assertTrue(last(player.receivedMessages()).contains("5"), "the horizontal distance to (13, 4)");
		// Removing the first key makes the poster count as fresh, and the next use must write the
		// key looked up under 1594.
		data.m_128473_(StringDecoder.lookup(812));
		use(player);
		assertTrue(data.m_128441_(StringDecoder.lookup(1594)), "a fresh poster gets a hunt location");
	}

	@Test
	void journalAndRemoteOpenTheirScreensOnTheClient() {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		// The journal and remote run their client branch, so the test builds a ClientLevel and a
		// LocalPlayer with a random UUID and installs the player as f_91074_ for the length of the
		// test.
		ClientLevel level = new ClientLevel();
		LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = local;
		try {
			local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.journal.get()));
			ItemRegistry.journal.get().m_7203_(level, local, InteractionHand.MAIN_HAND);
			assertInstanceOf(SkillBookScreen.class, mc.f_91080_);
			mc.m_91152_(null);

			local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.remote.get()));
			ItemRegistry.remote.get().m_7203_(level, local, InteractionHand.MAIN_HAND);
			assertInstanceOf(RegionScreen.class, mc.f_91080_, "the raid board");
			mc.m_91152_(null);
			// With the MISSIONS rule turned off on the client level, the remote opens no screen
			// and shows s2274 instead of RegionScreen.
			level.m_6106_().m_5470_().m_46170_(VoidCenturyGameRules.MISSIONS).m_46246_(false, null);
			ItemRegistry.remote.get().m_7203_(level, local, InteractionHand.MAIN_HAND);
			assertNull(mc.f_91080_);
			assertTrue(last(local.shownMessages()).contains("s2274"), "missions are off");
		} finally {
			// The rule is set back to true and the local player removed, even after a failure, so
			// other tests see the default rule and no client player.
			level.m_6106_().m_5470_().m_46170_(VoidCenturyGameRules.MISSIONS).m_46246_(true, null);
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}

	/**
	 * Looks up the main-hand stack's item and calls its use method on the player's level and main
	 * hand; the tests compare the holder's m_19089_ result.
	 */
	private static net.minecraft.world.InteractionResultHolder<ItemStack> use(ServerPlayer player) {
		return player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
	}

	/**
	 * Text of the newest message; on an empty list get(-1) throws IndexOutOfBoundsException, so a
	 * use that sent nothing fails at this call.
	 */
	private static String last(List<Component> messages) {
		return messages.get(messages.size() - 1).getString();
	}
}
