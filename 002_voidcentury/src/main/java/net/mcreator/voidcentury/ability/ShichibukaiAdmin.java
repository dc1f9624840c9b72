/*
 * Keeps the client's view of the Shichibukai and the Fleet Admiral's commands in step between
 * server and client. To build the member list, the server reads the seats from the server's title
 * state into two parallel lists and sends them to a single player. On that player's client, the
 * packet opens the member list screen. The client sends administrative commands back as a packet.
 * The server re-checks the sender's authority and then hands the command to the ally summons, the
 * Buster Call, abolition or seat revocation. Both packets must be registered through register
 * before either is sent.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.mcreator.voidcentury.feature.shichibukai.BusterCall;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Shichibukai management: the member list sent to the client, and the administrative actions
 * sent back to the server.
 */
public final class ShichibukaiAdmin {

    /**
     * Static members only; the class is never instantiated.
     */
    private ShichibukaiAdmin() {
    }

    /**
     * An administrative action on the Shichibukai.
     */
    public enum AdminAction {
        /**
         * Packets write and read these constants by position, so reordering them changes which
         * action a sent value means, and client and server must use the same order.
         */
        REVOKE, ABOLISH, SUMMON_WARLORDS, SUMMON_ADMIRALS, BUSTER_CALL, SUMMON_BATTALION
    }

    /**
     * Sends the current list of Shichibukai members to the player.
     */
    public static void syncMembers(ServerPlayer player) {
        var data = Titles.state(player.f_8924_);
        List<Titles.Seat> members = data.seats();
        // Index i of uuids and index i of names describe the same seat, and the encoder relies on
        // that pairing.
        List<UUID> uuids = new ArrayList<>(members.size());
        List<String> names = new ArrayList<>(members.size());
        for (Titles.Seat m : members) {
            uuids.add(m.id());
            names.add(m.name());
        }
        // The boolean sent in the packet is the state's abolished() value.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new MemberListPacket(uuids, names, data.abolished()));
    }

    /**
     * The list of Shichibukai members, sent to one player.
     */
    public static class MemberListPacket {

        private final List<UUID> uuids;
        private final List<String> names;
        private final boolean active;

        public MemberListPacket(List<UUID> uuids, List<String> names, boolean active) {
            this.uuids = uuids;
            this.names = names;
            this.active = active;
        }

        /**
         * Reads the fields in the order encode writes them: a count, then a UUID and name for each
         * member, then the boolean. A name longer than 32 characters makes the read fail.
         */
        public MemberListPacket(FriendlyByteBuf buffer) {
            int size = buffer.m_130242_();
            this.uuids = new ArrayList<>(size);
            this.names = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                this.uuids.add(buffer.m_130259_());
                this.names.add(buffer.m_130136_(32));
            }
            this.active = buffer.readBoolean();
        }

        /**
         * With two members the buffer holds the count 2, UUID and name for the first, UUID and
         * name for the second, then the flag. The names list must be at least as long as uuids, or
         * get(i) throws.
         */
        public static void encode(MemberListPacket message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.uuids.size());
            for (int i = 0; i < message.uuids.size(); i++) {
                buffer.m_130077_(message.uuids.get(i));
                buffer.m_130072_(message.names.get(i), 32);
            }
            buffer.writeBoolean(message.active);
        }

        public static void handle(MemberListPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // The work runs on the main thread, and only on the client, so the screen class is not
            // touched on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> ClientMemberList.open(message.uuids, message.names, message.active)));
            context.setPacketHandled(true);
        }

        public static void register() {
            // Links the class to its encoder, decoding constructor and handler on the mod's
            // network channel.
            VoidCenturyMod.addNetworkMessage(MemberListPacket.class,
                    net.mcreator.voidcentury.ability.ShichibukaiAdmin.MemberListPacket::encode, MemberListPacket::new,
                    net.mcreator.voidcentury.ability.ShichibukaiAdmin.MemberListPacket::handle);
        }
    }

    /**
     * An administrative action, with the member it targets when there is one.
     */
    public static class AdminActionPacket {

        private final AdminAction action;
        /**
         * Null for actions that target no member. REVOKE needs it.
         */
        private final UUID target;

        public AdminActionPacket(AdminAction action, UUID target) {
            this.action = action;
            this.target = target;
        }

        public AdminActionPacket(FriendlyByteBuf buffer) {
            this.action = buffer.m_130066_(AdminAction.class);
            // The presence flag written by encode decides whether a UUID follows.
            this.target = buffer.readBoolean() ? buffer.m_130259_() : null;
        }

        public static void encode(AdminActionPacket message, FriendlyByteBuf buffer) {
            buffer.m_130068_(message.action);
            // Example: REVOKE with a target writes the action, true, then the UUID. ABOLISH
            // without a target writes the action and false only.
            buffer.writeBoolean(message.target != null);
            if (message.target != null)
                buffer.m_130077_(message.target);
        }

        public static void handle(AdminActionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // Null when the packet did not come from a player connection, such as on the
                // client. Nothing is done then.
                ServerPlayer sender = context.getSender();
                if (sender == null)
                    return;
                // Authorization is checked again on the server.
                if (!Titles.isFleetAdmiral(sender)) {
                    sender.m_5661_(Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED), false);
                    return;
                }
                // Each non-revoke action is handled and returns here, so any target sent with it
                // is ignored.
                if (message.action == AdminAction.SUMMON_WARLORDS) {
                    sender.m_5661_(AllyCall.summon(sender, AllyCall.Kind.WARLORDS), false);
                    return;
                }
                if (message.action == AdminAction.SUMMON_ADMIRALS) {
                    sender.m_5661_(AllyCall.summon(sender, AllyCall.Kind.ADMIRALS), false);
                    return;
                }
                if (message.action == AdminAction.SUMMON_BATTALION) {
                    sender.m_5661_(AllyCall.summon(sender, AllyCall.Kind.BATTALION), false);
                    return;
                }
                if (message.action == AdminAction.BUSTER_CALL) {
                    sender.m_5661_(BusterCall.launch(sender), false);
                    return;
                }
                // Abolition is announced to every player, not just the sender.
                if (message.action == AdminAction.ABOLISH) {
                    Titles.abolish(sender.f_8924_);
                    sender.m_20194_().m_6846_().m_240416_(Component.m_237115_("voidcentury.shichibukai.abolished")
                            .m_130940_(ChatFormatting.DARK_RED), false);
                    return;
                }
                // Only REVOKE remains at this point; without a target it does nothing and tells no
                // one.
                if (message.target == null)
                    return;
                // The announcement uses the removed seat's stored name. If the UUID holds no seat,
                // the Optional is empty and nothing is broadcast.
                Titles.revokeShichibukai(sender.f_8924_, message.target).ifPresent(m ->
                        sender.m_20194_().m_6846_().m_240416_(Component
                                .m_237110_("voidcentury.shichibukai.stripped", m.name())
                                .m_130940_(ChatFormatting.YELLOW), false));
            });
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(AdminActionPacket.class,
                    net.mcreator.voidcentury.ability.ShichibukaiAdmin.AdminActionPacket::encode, AdminActionPacket::new,
                    net.mcreator.voidcentury.ability.ShichibukaiAdmin.AdminActionPacket::handle);
        }
    }

    /**
     * Both packet types must be registered on both sides before any audience or admin screen
     * exchanges them.
     */
    public static void register() {
        MemberListPacket.register();
        AdminActionPacket.register();
    }
}
