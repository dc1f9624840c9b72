/*
 * Runs at the end of each player tick, skipping the client side. It compares whether the player
 * holds armament haki with the boolean stored in persistent data under the key from lookup 1714.
 * When they differ it writes the new value, and it plays a player sound only on the off-to-on
 * edge.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ModSounds;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ArmamentSound {
	private static final String ARMAMENT_SOUND_KEY = "voidcentury_armament_sound";
	private ArmamentSound() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Player player = event.player;
		if (player.m_9236_().m_5776_()) {
			return;
		}
		boolean active = PlayerSkillHelper.hasArmamentHaki(player);
		boolean was = player.getPersistentData().m_128471_(StringDecoder.lookup(1714));
		// An unchanged state exits here, so the sound plays once per transition instead of on
		// every tick.
		if (active == was) {
			return;
		}
		player.getPersistentData().m_128379_(StringDecoder.lookup(1714), active);
		// Only play the sound when armament haki switches on
		if (!active) {
			return;
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.sound4.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
	}
}
