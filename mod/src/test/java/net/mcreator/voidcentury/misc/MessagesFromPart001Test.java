/*
 * Sends each message through the mod's packet channel and checks its effect where it lands: the
 * wave adds entries to the list added() returns from mc.f_91061_, the block update places a block
 * in a fresh ClientLevel, the rotation and int messages fill static fields on
 * BlockGroupClientHandler, and the progress message returns to its sender as chat text. Client
 * state is set on the Minecraft instance before sending and reset in finally, since the level and
 * the handler's statics outlive a single test.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;

/** Part 001's messages on the setup list: the wave effect, the block group, rotation and value messages, and the progress message. */
class MessagesFromPart001Test {

    @Test
    void theWaveSpawnsARingOnTheClient() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // The list is emptied first so the count covers only this wave.
        mc.f_91061_.added().clear();
        try {
            EffectPacket.send((ServerLevel) player.m_9236_(), new Vec3(0, 64, 0), 0.5, 3.0, 1.0);
            // With origin (0, 64, 0) and arguments 0.5, 3.0 and 1.0, the ring is 16 entries.
            assertEquals(16, mc.f_91061_.added().size());
        } finally {
            mc.f_91073_ = null;
            mc.f_91061_.added().clear();
        }
    }

    @Test
    void blockGroupRotationAndValueReachTheClient() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        // One target, aimed at the launcher's player, is reused for all three sends.
        PacketDistributor.PacketTarget toPlayer = PacketDistributor.PLAYER.with(() -> player);
        try {
            BlockPos origin = new BlockPos(10, 70, 10);
            VoidCenturyMod.PACKET_HANDLER.send(toPlayer, new BlockGroupPackets.BlockUpdatePacket(1, 2, Vec3.f_82478_, origin, 3,
                    new short[] {0, 1, 0}, new int[] {Block.m_49956_(Blocks.f_50069_.m_49966_())}));
            // The block is expected at origin.m_7494_(), not at the origin itself, matching the
            // (0, 1, 0) shorts sent with the one state id.
            assertSame(Blocks.f_50069_, level.m_8055_(origin.m_7494_()).m_60734_());

            VoidCenturyMod.PACKET_HANDLER.send(toPlayer, new BlockGroupPackets.RotationPacket(1, 2, new Quaternionf(0, 1, 0, 0), 2F, 3));
            // Rotations are keyed by the list (1, 2, 3): the two ints before the quaternion and
            // the int after the scale.
            assertEquals(2F, BlockGroupClientHandler.rotations.get(List.of(1, 2, 3)).scale);
            VoidCenturyMod.PACKET_HANDLER.send(toPlayer, new BlockGroupPackets.IntPacket(42));
            // lastValue holds only the latest IntPacket, which is why finally resets it to 0 along
            // with clearing rotations.
            assertEquals(42, BlockGroupClientHandler.lastValue);
        } finally {
            mc.f_91073_ = null;
            BlockGroupClientHandler.rotations.clear();
            BlockGroupClientHandler.lastValue = 0;
        }
    }

    @Test
    void progressIsToldToItsSender() {
        ServerPlayer player = Launcher.start().player();
        int before = player.receivedMessages().size();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ProgressPacket(7));
        // Reading at the old count picks the first message after the send, which must be the sent
        // value 7 as text.
        assertEquals("7", player.receivedMessages().get(before).getString());
    }
}
