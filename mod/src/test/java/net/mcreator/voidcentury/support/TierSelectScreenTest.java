package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.ability.Covenant;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The IMU seat: using it opens the tier screen (ImuCooldownNetwork.CooldownSyncPacket); the unlocked tier's row sends ImuInfoPacket, which ascends and starts the cooldown; a second use is refused by it. */
class TierSelectScreenTest {

	@Test
	void seatOpensTierScreenAndPickAscends() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		Minecraft mc = Minecraft.m_91087_();
		mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		try {
			ResourceLocation rank = new ResourceLocation("voidcentury:rank/gods_knights");
			session.server().m_129889_().add(rank, new Advancement(rank, Set.of("done")));
			PlayerSkillHelper.grantAdvancement(player, rank.toString());
			SeatMob seat = VoidCenturyModEntities.wanderer.get().m_20615_(player.m_9236_());
			seat.m_6027_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
			player.m_9236_().m_7967_(seat);

			seat.m_6071_(player, InteractionHand.MAIN_HAND);
			TierSelectScreen screen = assertInstanceOf(TierSelectScreen.class, mc.f_91080_);
			TierSelectScreen.Entry shallows = screen.children().stream().filter(w -> w instanceof TierSelectScreen.Entry e && e.f_93623_)
					.map(w -> (TierSelectScreen.Entry) w).findFirst().orElseThrow();
			shallows.m_5691_();
			assertEquals(Covenant.SHALLOWS.getLevel(), Covenant.getStoredLevel(player));
			assertTrue(ImuCooldownNetwork.getRemainingCooldown(player) > 0);
			assertNull(mc.f_91080_, "the pick closes the screen");

			seat.m_6071_(player, InteractionHand.MAIN_HAND);
			assertNull(mc.f_91080_, "during the cooldown the screen does not open");
		} finally {
			ImuCooldownNetwork.clearCooldown(player);
			Covenant.resetCovenant(player);
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}
}
