package net.mcreator.voidcentury.feature.passive;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Toggle requests from the client.
 * <p>
 * {@code shift = false} → flips this player's passive, or, for an Ope Ope user,
 * opens/closes their Room.
 * <p>
 * {@code shift = true} → flips Haoshoku Haki stun.
 */
public class PassiveNetwork {

    private final boolean shift;

    public PassiveNetwork(boolean shift) {
        this.shift = shift;
    }

    public PassiveNetwork(FriendlyByteBuf buf) {
        // Must read exactly what encode writes, in the same order.
        this.shift = buf.readBoolean();
    }

    public static void encode(PassiveNetwork message, FriendlyByteBuf buf) {
        buf.writeBoolean(message.shift);
    }

    public static void handle(PassiveNetwork message, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The toggle runs later as queued work, and the packet is marked handled right after
        // queuing rather than after that work finishes.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player the request is dropped.
            if (player == null) {
                return;
            }
            if (message.shift) {
                toggleHaoshokuStun(player);
            } else {
                togglePassive(player);
            }
        });
        context.setPacketHandled(true);
    }

    private static void toggleHaoshokuStun(ServerPlayer player) {
        // Returns the new state, shown green when on and red when off.
        boolean on = PassiveSkills.toggleHaoshokuStun(player);
        player.m_5661_(Component.m_237115_(on
                ? "voidcentury.message.haoshoku_stun_on"
                : "voidcentury.message.haoshoku_stun_off")
                .m_130940_(on ? ChatFormatting.GREEN : ChatFormatting.RED), false);
    }

    private static void togglePassive(ServerPlayer player) {
        /* An Ope Ope user toggles their Room instead of a passive. */
        if (PlayerSkillHelper.hasOpeOpe(player)) {
            OpeOpeRoom.toggle(player);
            return;
        }

        Optional<PassiveSkills.Passive> passive = PassiveSkills.of(player);
        if (passive.isEmpty()) {
            player.m_5661_(Component.m_237115_("voidcentury.message.no_passive")
                    .m_130940_(ChatFormatting.RED), false);
            return;
        }

        // toggle looks the passive up again; if that comes back empty, nothing is sent to the
        // player.
        Optional<Boolean> now = PassiveSkills.toggle(player);
        if (now.isEmpty()) {
            return;
        }

        Component name = Component.m_237115_(passive.get().nameKey());
        // The passive's translated name fills the message argument, colored green when switched on
        // and gray when off.
        player.m_5661_(Component.m_237110_(now.get()
                ? "voidcentury.message.passive_on"
                : "voidcentury.message.passive_off", name)
                .m_130940_(now.get() ? ChatFormatting.GREEN : ChatFormatting.GRAY), false);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(PassiveNetwork.class,
                PassiveNetwork::encode, PassiveNetwork::new, PassiveNetwork::handle);
    }
}
