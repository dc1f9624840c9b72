/*
 * A client-to-server message that carries one boolean; on the server it answers the sender in
 * chat. A true flag reports whether AbilityGate has the player's abilities on. A false flag either
 * hands off to the Ope Ope room toggle or reports the player's raid tracker label and flag.
 * register wires the encoder, the buffer constructor and the handler into the mod's channel.
 */
package net.mcreator.voidcentury.support;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class RaidTogglePacket {
    private final boolean enabled;

    public RaidTogglePacket(boolean enabled) {
        this.enabled = enabled;
    }

    public RaidTogglePacket(FriendlyByteBuf buffer) {
        // The decoding constructor; it reads the single boolean that encode writes.
        this.enabled = buffer.readBoolean();
    }

    public static void encode(RaidTogglePacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.enabled);
    }

    public static void handle(RaidTogglePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work runs later on the main thread through enqueueWork, while the packet is marked
        // handled right away.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // No sender means the packet did not come from a player, so nothing is done.
            if (player == null) {
                return;
            }
            if (message.enabled) {
                sendStatus(player);
            } else {
                sendRaidInfo(player);
            }
        });
        context.setPacketHandled(true);
    }

    private static void sendStatus(ServerPlayer player) {
        boolean enabled = AbilityGate.isEnabled(player);
        // The false argument sends the message to chat rather than the action bar; it shows green
        // when abilities are on and red when they are off.
        player.m_5661_(Component.m_237115_(enabled ? net.mcreator.voidcentury.support.StringTable.lookup(2148) : net.mcreator.voidcentury.support.StringTable.lookup(2149))
                .m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED), false);
    }

    private static void sendRaidInfo(ServerPlayer player) {
        // Players with the Ope Ope skill get the room toggle instead of any raid message.
        if (PlayerSkillHelper.hasOpeOpe((Entity) player)) {
            OpeOpeRoom.handleToggle(player);
            return;
        }
        Optional<AbilityGate.RaidTrackerEntry> tracker = AbilityGate.getTracker(player);
        // Without a tracker the player gets a red notice.
        if (tracker.isEmpty()) {
            player.m_5661_(Component.m_237115_(net.mcreator.voidcentury.support.StringTable.lookup(2150)).m_130940_(ChatFormatting.RED), false);
            return;
        }
        Optional<Boolean> flag = AbilityGate.getFlag(player);
        // A tracker with no flag value ends without any message.
        if (flag.isEmpty()) {
            return;
        }
        // The tracker label is used as a translation key and passed as the argument of the chosen
        // message, which shows green when the flag is true and gray otherwise.
        MutableComponent names = Component.m_237115_(tracker.get().label());
        player.m_5661_(Component.m_237110_(
                        flag.get()
                                ? net.mcreator.voidcentury.support.StringTable.lookup(2151)
                                : net.mcreator.voidcentury.support.StringTable.lookup(2152),
                        names)
                .m_130940_(flag.get() ? ChatFormatting.GREEN : ChatFormatting.GRAY), false);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(RaidTogglePacket.class, RaidTogglePacket::encode, RaidTogglePacket::new, RaidTogglePacket::handle);
    }
}
