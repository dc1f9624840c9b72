/*
 * Plays a sound once each time a player's armament state turns on. Each end-of-tick result of
 * AbilityHelper.hasArmamentHaki is compared with a boolean kept in the player's persistent data
 * under the key from JarIntegrity.getString(3492). The flag is rewritten on every change, in both
 * directions.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="voidcentury")
public final class ArmamentSoundHandler {
    private static final String ARMAMENT_SOUND_TAG = "voidcentury_armament_sound";

    private ArmamentSoundHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so the check runs once per player tick and not once per
        // phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        // Players whose level's m_5776_ check is true are skipped, so the flag is stored and
        // compared only where that check is false.
        if (player.m_9236_().m_5776_()) {
            return;
        }
        boolean activeNow = AbilityHelper.hasArmamentHaki(player);
        boolean wasActive = player.getPersistentData().m_128471_(JarIntegrity.getString(3492));
        // If the state has not changed since the stored value, there is nothing to write and no
        // sound.
        if (activeNow == wasActive) {
            return;
        }
        // The flag is written before the early return below, so switching off is recorded too and
        // a later switch on plays the sound again.
        player.getPersistentData().m_128379_(JarIntegrity.getString(3492), activeNow);
        // play the sound only when the state switches on
        if (!activeNow) {
            return;
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), (SoundEvent)SoundRegistry.armamentSound.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
