/*
 * At the end of each player tick on the server, compares whether armament haki is active with a
 * flag stored in the player's persistent data, and plays the armament sound only when it switches
 * from off to on.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.ability.ModSounds;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plays a sound when the player activates Armament Haki (Buso Haki).
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ArmamentSound {
    private static final String armamentTag = "voidcentury_armament_sound";

    private ArmamentSound() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        boolean active = PlayerSkills.hasArmamentHaki(player);
        boolean wasActive = player.getPersistentData().m_128471_(armamentTag);
        // An unchanged state returns before anything is written, so the sound fires once per
        // activation; a switch to off only stores false, which lets the next activation play
        // again.
        if (active == wasActive) return;
        player.getPersistentData().m_128379_(armamentTag, active);
        if (active) {
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.armamentHaki.get(), SoundSource.PLAYERS, 1f, 1f);
        }
    }
}
