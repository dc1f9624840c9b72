/*
 * Builds an anonymous Mob type named imu, puts it near the player, sets the m_21557_ and m_20331_
 * flags, and writes a release tick under s1542 in its persistent data. LivingTickEvents are posted
 * by hand, first before and then at the release tick, to check that the hold stays on and is then
 * cleared.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** A mob held after its descent stays frozen and invulnerable until its release tick, then is freed and turns on the nearest player. */
class ImuDescentTest {

	@Test
	void aHeldMobIsReleasedAtItsTick() {
		ServerPlayer player = Launcher.start().player();
		// The EntityType is built inline with an anonymous Mob subclass, so nothing needs to be
		// registered before m_20615_ creates it in the player's level.
		Mob imu = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER).m_20712_("imu")
				.m_20615_(player.m_9236_());
		// Moving the mob 4 blocks along x makes the session player the nearest player for the
		// target check at the end.
		imu.m_6034_(player.m_20185_() + 4, player.m_20186_(), player.m_20189_());
		imu.m_21557_(true);
		imu.m_20331_(true);
		long now = player.m_9236_().m_46467_();
		// A release tick 10 ticks in the future keeps the hold on this tick.
		imu.getPersistentData().m_128356_("s1542", now + 10);
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(imu));
		assertTrue(imu.m_21525_(), "still held");
		// Setting the release tick equal to the current game time releases the mob, so the release
		// comparison includes equality.
		imu.getPersistentData().m_128356_("s1542", now);
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(imu));
		assertFalse(imu.m_21525_());
		assertFalse(imu.m_20147_());
		assertEquals(player, imu.m_5448_());
	}
}
