/*
 * Registers and handles three raid packets. The list packet goes to one player and, on the client
 * only, replaces the client's custom raid list. The save and select packets come from a client.
 * The server re-checks the sender, saves a preset or selects one by index, and then resends the
 * full preset list. Every list goes out through sendRaids, which sends only to players passing the
 * m_20310_(2) check.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class RaidPackets {

    /**
     * No instances; the class only groups static helpers and the nested packet types.
     */
    private RaidPackets() {
    }

    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(
                RaidListPacket.class, RaidListPacket::encode, RaidListPacket::new, RaidListPacket::handle);
        VoidCenturyMod.addNetworkMessage(
                CustomRaidPacket.class, CustomRaidPacket::encode, CustomRaidPacket::new, CustomRaidPacket::handle);
        VoidCenturyMod.addNetworkMessage(
                RaidSelectPacket.class, RaidSelectPacket::encode, RaidSelectPacket::new, RaidSelectPacket::handle);
    }

    public static void sendRaids(ServerPlayer player) {
        // The same m_20310_(2) check the two server handlers use; a player who fails it gets no
        // list.
        if (player.m_20310_(2)) {
            VoidCenturyMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> player), new RaidListPacket(CustomRaidSource.getPresets()));
        }
    }

    public static class RaidListPacket {

        private final List<CustomRaidSource.RaidPreset> entries;

        public RaidListPacket(List<CustomRaidSource.RaidPreset> entries) {
            this.entries = entries;
        }

        public RaidListPacket(FriendlyByteBuf buf) {
            // The count comes first, then that many presets, mirroring encode, so the preset read
            // and write must stay in step.
            int size = buf.m_130242_();
            this.entries = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                this.entries.add(CustomRaidSource.RaidPreset.read(buf));
            }
        }

        public static void encode(RaidListPacket packet, FriendlyByteBuf buf) {
            buf.m_130130_(packet.entries.size());

            for (CustomRaidSource.RaidPreset preset : packet.entries) {
                preset.write(buf);
            }
        }

        public static void handle(RaidListPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // DistExecutor limits the RaidClientState call to the client side, where the list is
            // replaced with the received entries.
            ctx.enqueueWork(
                    () -> DistExecutor.unsafeRunWhenOn(
                            Dist.CLIENT, () -> () -> RaidClientState.setCustomRaids(packet.entries)));
            // Set outside the queued work, so the packet is marked handled before that work runs.
            ctx.setPacketHandled(true);
        }
    }

    public static class CustomRaidPacket {

        private final CustomRaidSource.RaidPreset entry;

        public CustomRaidPacket(CustomRaidSource.RaidPreset entry) {
            this.entry = entry;
        }

        public CustomRaidPacket(FriendlyByteBuf buf) {
            this.entry = CustomRaidSource.RaidPreset.read(buf);
        }

        public static void encode(CustomRaidPacket packet, FriendlyByteBuf buf) {
            packet.entry.write(buf);
        }

        public static void handle(CustomRaidPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                // Checked again here because the packet comes from a client; a missing sender or a
                // failed check drops it with no reply.
                if (player == null || !player.m_20310_(2)) {
                    return;
                }

                // Only the id, display name and waves are passed to save. A null result means the
                // preset was refused and shows the red custom_invalid message; otherwise the gold
                // message names the saved preset.
                CustomRaidSource.RaidPreset saved = CustomRaidSource.save(
                        packet.entry.getId(), packet.entry.getDisplayName(), packet.entry.getWaves());

                player.m_5661_(
                        saved == null
                                ? Component.m_237115_("gui.voidcentury.raid.custom_invalid")
                                .m_130940_(ChatFormatting.RED)
                                : Component.m_237110_("gui.voidcentury.raid.custom_saved", saved.getDisplayName())
                                .m_130940_(ChatFormatting.GOLD),
                        true);

                // Sent after either outcome, so the client's list is refreshed even when the save
                // was refused.
                sendRaids(player);
            });

            ctx.setPacketHandled(true);
        }
    }

    public static class RaidSelectPacket {

        private final int raidIndex;

        public RaidSelectPacket(int raidIndex) {
            this.raidIndex = raidIndex;
        }

        public RaidSelectPacket(FriendlyByteBuf buf) {
            this.raidIndex = buf.m_130242_();
        }

        public static void encode(RaidSelectPacket packet, FriendlyByteBuf buf) {
            buf.m_130130_(packet.raidIndex);
        }

        public static void handle(RaidSelectPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null || !player.m_20310_(2)) {
                    return;
                }

                // The index is passed to select exactly as the client sent it, and the list is
                // then resent.
                CustomRaidSource.select(packet.raidIndex);
                sendRaids(player);
            });

            ctx.setPacketHandled(true);
        }
    }
}
