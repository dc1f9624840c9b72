/*
 * Client-to-server signal with no payload: encoding writes nothing and the buffer constructor
 * reads nothing. Its arrival alone makes the server reset one persistent-data flag of the sender.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Server-side: clears a boolean flag on the sending player's persistent data. */
public final class ClearFlagPacket {
    public ClearFlagPacket() {}
    public ClearFlagPacket(FriendlyByteBuf buf) {}
    public static void encode(ClearFlagPacket msg, FriendlyByteBuf buf) {}
    public static void handle(ClearFlagPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The sender is read before the work is queued; it is null when the packet did not come
        // from a player, which the queued check handles.
        ServerPlayer p = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (p != null && p.getPersistentData().m_128471_(StringTable.getString(2068)))
                p.getPersistentData().m_128379_(StringTable.getString(2068), false);
        });
        // Marked handled at once, although the flag change runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
    public static void register() {
        VoidCenturyMod.addNetworkMessage(ClearFlagPacket.class,
            ClearFlagPacket::encode, ClearFlagPacket::new, ClearFlagPacket::handle);
    }
}
