/*
 * Stores an item stack's chosen colour in its tag under the key from StringTable entry 809, and
 * reads it back with -1 meaning none. The client sends SetColorPacket with an inventory slot and a
 * colour, and the server checks the slot, then sets or removes the tag on its own thread.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * An item's chosen colour: 0xRRGGBB in the stack's tag under the key ColorWheelScreen's preview
 * writes (string 809). A stack without one keeps its random colour; the wheel's SetColorPacket sets
 * or clears it on the server.
 */
public final class ItemColorHelper {

    private ItemColorHelper() {
    }

    /**
     * Looked up through StringTable on every call rather than cached.
     */
    private static String key() {
        return StringTable.getString(809);
    }

    /** The stack's colour, or -1 when it has none. */
    public static int getColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Masking keeps only 24 bits, so any stored value, even one with high bits set, reads as
        // non-negative; a missing tag or key gives -1.
        return tag != null && tag.m_128441_(key()) ? tag.m_128451_(key()) & 0xFFFFFF : -1;
    }

    /** Whether the stack keeps its random colour, having none chosen. */
    public static boolean isRandomColor(ItemStack stack) {
        // Relies on getColor's -1: any stored colour masks to 0 or more.
        return getColor(stack) < 0;
    }

    public static void register() {
        // Registers the encoder, the buffer constructor as decoder, and the handler with the mod's
        // channel.
        VoidCenturyMod.addNetworkMessage(SetColorPacket.class, SetColorPacket::encode, SetColorPacket::new, SetColorPacket::handle);
    }

    /** Client to server: the colour for the stack in one of the sender's inventory slots; -1 goes back to random. */
    public static final class SetColorPacket {
        final int slot;
        final int rgb;

        public SetColorPacket(int slot, int rgb) {
            this.slot = slot;
            this.rgb = rgb;
        }

        public SetColorPacket(FriendlyByteBuf buf) {
            // Reads the slot and the colour in the order encode writes them.
            this(buf.m_130242_(), buf.readInt());
        }

        public static void encode(SetColorPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.slot);
            buf.writeInt(msg.rgb);
        }

        public static void handle(SetColorPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ServerPlayer sender = ctx.get().getSender();
            ctx.get().enqueueWork(() -> {
                // A missing sender or an out-of-range slot drops the packet without effect.
                if (sender == null || msg.slot < 0 || msg.slot >= sender.m_150109_().m_6643_())
                    return;
                ItemStack stack = sender.m_150109_().m_8020_(msg.slot);
                if (stack.m_41619_())
                    return;
                // Any negative value clears the colour, and clearing a stack with no tag does
                // nothing; others are masked, so 0x1FF0000 is stored as 0xFF0000.
                if (msg.rgb >= 0)
                    stack.m_41784_().m_128405_(key(), msg.rgb & 0xFFFFFF);
                else if (stack.m_41783_() != null)
                    stack.m_41783_().m_128473_(key());
            });
            // Marked handled at once, before the queued work runs.
            ctx.get().setPacketHandled(true);
        }
    }
}
