/*
 * Carries a module index and an on/off flag to the server, where an operator-level sender can set
 * the matching boolean game rule from DimensionCheck.entries(), after which
 * SyncedFlagsPacket.syncToClients pushes the change to clients.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.network.NetworkEvent;

public class TogglePacket {
    private final int index;
    private final boolean enabled;

    public TogglePacket(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    /**
     * Reads the index and then the flag, the same order encode writes them. Any change to one side
     * must be mirrored in the other.
     */
    public TogglePacket(FriendlyByteBuf buf) {
        this.index = buf.m_130242_();
        this.enabled = buf.readBoolean();
    }

    public static void encode(TogglePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.index);
        buf.writeBoolean(msg.enabled);
    }

    public static void handle(TogglePacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work is queued, while setPacketHandled below runs straight away, before the queued
        // work executes.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            // Only operators may change the game rule
            if (!player.m_20310_(2)) {
                player.m_5661_(Component.m_237115_(JarIntegrity.getString(4952)).m_130940_(ChatFormatting.RED), true);
                return;
            }

            List<DimensionCheck.ModuleEntry> modules = DimensionCheck.entries();
            // An out-of-range index is dropped silently, with no message to the sender.
            if (msg.index < 0 || msg.index >= modules.size()) {
                return;
            }
            MinecraftServer server = player.f_8924_;
            GameRules.Key<GameRules.BooleanValue> key = modules.get(msg.index).ruleKey();
            // The rule is set first and clients are synced only afterwards, so they receive the
            // new value.
            server.m_129900_().m_46170_(key).m_46246_(msg.enabled, server);
            SyncedFlagsPacket.syncToClients(server);
        });
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(TogglePacket.class, TogglePacket::encode, TogglePacket::new, TogglePacket::handle);
    }
}
