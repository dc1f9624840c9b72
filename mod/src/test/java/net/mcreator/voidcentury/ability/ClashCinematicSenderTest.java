/*
 * Swaps in a fresh client level and a local player sharing the server player's entity id. It then
 * broadcasts a clash with a mob and checks that the client cinematic starts at the given center.
 * Posting an unload for that client level must end it.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** The clash cinematic: the server's broadcast starts the show on a fighter's client; unloading the client level ends it. */
class ClashCinematicSenderTest {

    @Test
    void broadcastStartsTheShowAndLevelUnloadEndsIt() {
        ServerPlayer player = Launcher.start().player();
        Mob mob = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel oldLevel = mc.f_91073_;
        LocalPlayer oldPlayer = mc.f_91074_;
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        // Sharing the server player's entity id is what lets the client treat the local player as
        // one of the fighters.
        local.setId(player.m_19879_());
        mc.f_91074_ = local;
        try {
            Vec3 center = player.m_20182_();
            ClashCinematicSender.broadcastClash(player, mob, center, 5, 3, ClashCinematicSender.ClashOutcome.A_WON);
            assertTrue(HaoshokuClashCinematic.isActive());
            assertEquals(center, HaoshokuClashCinematic.getCenter());

            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            assertFalse(HaoshokuClashCinematic.isActive());
        } finally {
            mc.f_91074_ = oldPlayer;
            mc.f_91073_ = oldLevel;
        }
    }
}
