/*
 * Packets for the orders screen. RosterPacket goes from server to client: sendRoster turns the
 * stored members into parallel UUID and name lists plus the enabled flag, and the client handler
 * opens OrdersScreen with them. CommandPacket goes from client to server with a CommandType and an
 * optional target. Its handler refuses senders who may not issue orders, then sends summon and
 * Buster Call commands to their helpers, abolishes or revokes through PlayerExemptions, and
 * broadcasts the outcome. registerPackets registers the roster packet first and then the command
 * packet.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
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

/**
 * Packets for the Shichibukai orders screen: the roster sent to the client and
 * the commands sent back to the server.
 */
public final class ShichibukaiCommands {

    /**
     * Never instantiated; the class only holds the nested packets and static helpers.
     */
    private ShichibukaiCommands() {
    }

    /**
     * Both sides read and write the type as this enum, so client and server must share the same
     * constants.
     */
    public enum CommandType {
        /** Strip one Shichibukai, given by the packet's target, of their rank. */
        REVOKE,
        /** Disband the whole order. */
        ABOLISH,
        /**
         * Each SUMMON_ constant maps in handle to the MobDataCopier.SummonKind of the same name.
         */
        SUMMON_WARLORDS,
        SUMMON_ADMIRALS,
        BUSTER_CALL,
        SUMMON_BATTALION
    }

    /** Client → server: enact a command against an optional target. */
    public static class CommandPacket {
        private final CommandType type;
        /** Only used by {@link CommandType#REVOKE}. */
        private final UUID target;

        /**
         * Pass a null target for every type except REVOKE.
         */
        public CommandPacket(CommandType type, UUID target) {
            this.type = type;
            this.target = target;
        }

        public CommandPacket(FriendlyByteBuf buf) {
            this.type = buf.m_130066_(CommandType.class);
            // A boolean comes first and says whether a UUID follows; the read order (type, flag,
            // UUID) must mirror encode.
            this.target = buf.readBoolean() ? buf.m_130259_() : null;
        }

        public static void encode(CommandPacket msg, FriendlyByteBuf buf) {
            buf.m_130068_(msg.type);
            buf.writeBoolean(msg.target != null);
            if (msg.target != null) buf.m_130077_(msg.target);
        }

        /**
         * The body is queued as work rather than run inline, and the packet is marked handled
         * straight away whether the work later succeeds or not.
         */
        public static void handle(CommandPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer sender = context.getSender();
                // Null when the packet did not come from a player; such packets are ignored.
                if (sender == null) return;
                // Permission is checked before any command type, so a refused sender can trigger
                // nothing.
                if (!PlayerExemptions.canIssueOrders(sender)) {
                    sender.m_5661_(Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED), false);
                    return;
                }
                // Each summon or Buster Call replies only to the sender, with the Component its
                // helper returns.
                if (msg.type == CommandType.SUMMON_WARLORDS) {
                    sender.m_5661_(MobDataCopier.summon(sender, MobDataCopier.SummonKind.WARLORDS), false);
                    return;
                }
                if (msg.type == CommandType.SUMMON_ADMIRALS) {
                    sender.m_5661_(MobDataCopier.summon(sender, MobDataCopier.SummonKind.ADMIRALS), false);
                    return;
                }
                if (msg.type == CommandType.SUMMON_BATTALION) {
                    sender.m_5661_(MobDataCopier.summon(sender, MobDataCopier.SummonKind.BATTALION), false);
                    return;
                }
                if (msg.type == CommandType.BUSTER_CALL) {
                    sender.m_5661_(BusterCallMessenger.call(sender), false);
                    return;
                }
                // Abolishing needs no target and is announced to every player on the server.
                if (msg.type == CommandType.ABOLISH) {
                    PlayerExemptions.abolish(sender.f_8924_);
                    sender.m_20194_().m_6846_().m_240416_(
                            Component.m_237115_("voidcentury.shichibukai.abolished")
                                    .m_130940_(ChatFormatting.DARK_RED), false);
                    return;
                }
                // Only REVOKE is left at this point; without a target it does nothing and gives no
                // feedback.
                if (msg.target == null) return;
                // revoke returns an Optional, so the broadcast naming the stripped player happens
                // only when someone was actually removed.
                PlayerExemptions.revoke(sender.f_8924_, msg.target).ifPresent(stripped ->
                        sender.m_20194_().m_6846_().m_240416_(
                                Component.m_237110_("voidcentury.shichibukai.stripped", stripped.name())
                                        .m_130940_(ChatFormatting.YELLOW), false));
            });
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(CommandPacket.class,
                    CommandPacket::encode, CommandPacket::new, CommandPacket::handle);
        }
    }

    /**
     * Server → client: the Shichibukai roster for the orders screen, as ids and
     * names in matching order.
     */
    public static class RosterPacket {
        /**
         * Parallel lists: index i of names is the name for index i of uuids, and encode reads
         * names by the uuids index, so names must be at least as long.
         */
        private final List<UUID> uuids;
        private final List<String> names;
        /** Mirrors {@link PlayerExemptions.ShichibukaiState#isEnabled()}. */
        private final boolean enabled;

        public RosterPacket(List<UUID> uuids, List<String> names, boolean enabled) {
            this.uuids = uuids;
            this.names = names;
            this.enabled = enabled;
        }

        public RosterPacket(FriendlyByteBuf buf) {
            // The entry count is read first and used to size both lists before the pairs are read.
            int size = buf.m_130242_();
            this.uuids = new ArrayList<>(size);
            this.names = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                uuids.add(buf.m_130259_());
                // Names are capped at 32 characters; this limit must match the one in encode.
                names.add(buf.m_130136_(32));
            }
            // The flag comes after all the entries, matching encode.
            this.enabled = buf.readBoolean();
        }

        public static void encode(RosterPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.uuids.size());
            for (int i = 0; i < msg.uuids.size(); i++) {
                buf.m_130077_(msg.uuids.get(i));
                buf.m_130072_(msg.names.get(i), 32);
            }
            buf.writeBoolean(msg.enabled);
        }

        public static void handle(RosterPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // DistExecutor runs OrdersScreen.open only on the client, so the screen class is never
            // reached on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> OrdersScreen.open(msg.uuids, msg.names, msg.enabled)));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(RosterPacket.class,
                    RosterPacket::encode, RosterPacket::new, RosterPacket::handle);
        }
    }

    /** Server-side: push the current roster to one player. */
    public static void sendRoster(ServerPlayer player) {
        // The roster is read from the player's own server, and the list order becomes the screen's
        // order.
        PlayerExemptions.ShichibukaiState state = PlayerExemptions.getState(player.f_8924_);
        List<PlayerExemptions.ShichibukaiMember> members = state.members();
        List<UUID> uuids = new ArrayList<>(members.size());
        List<String> names = new ArrayList<>(members.size());
        for (PlayerExemptions.ShichibukaiMember member : members) {
            uuids.add(member.uuid());
            names.add(member.name());
        }
        // Sent to this one player only, unlike the command broadcasts.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new RosterPacket(uuids, names, state.isEnabled()));
    }

    public static void registerPackets() {
        RosterPacket.register();
        CommandPacket.register();
    }
}
