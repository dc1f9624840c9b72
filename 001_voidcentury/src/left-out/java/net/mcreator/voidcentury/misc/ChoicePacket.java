/*
 * Carries one int index from client to server, where it picks an entry in PacketActions and runs
 * that entry's action on the sending player. The buffer constructor must read back exactly what
 * encode writes. register() hands encode, that constructor and handle to VoidCenturyMod.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ChoicePacket {

    private final int index;

    public ChoicePacket(int index) {
        this.index = index;
    }

    public ChoicePacket(FriendlyByteBuf buffer) {
        this.index = buffer.m_130242_();
    }

    public static void encode(ChoicePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.index);
    }

    public static void handle(ChoicePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork runs the body later on the main thread, while setPacketHandled below is
        // called straight away.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sender player there is no one to act on, so the packet is dropped.
            if (player == null) return;

            Optional<PacketActions.ActionEntry> entryOpt = PacketActions.byIndex(msg.index);
            // An index with no registered entry is ignored silently.
            if (entryOpt.isEmpty()) return;

            PacketActions.ActionEntry entry = entryOpt.get();

            // run the registered predicate before dispatching
            if (!entry.condition().test(player)) return;
            // While DebugFlags is active, only entries in one category may run; any other entry
            // gets a red action-bar message and stops here.
            if (!entry.category().equals(StringTable.getString(441)) && DebugFlags.isActive()) {
                player.m_5661_(Component.m_237115_(StringTable.getString(2770))
                        .m_130940_(ChatFormatting.RED), true);
                return;
            }

            entry.action().accept(player);

            // The gold confirmation is sent only after the action has run.
            player.m_5661_(Component.m_237110_(StringTable.getString(2771), entry.displayName())
                    .m_130940_(ChatFormatting.GOLD), true);
        });
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(ChoicePacket.class,
                ChoicePacket::encode,
                ChoicePacket::new,
                ChoicePacket::handle);
    }
}
