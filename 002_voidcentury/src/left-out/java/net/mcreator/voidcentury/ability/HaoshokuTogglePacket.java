/*
 * Carries one boolean from the key press to the server, where the sending player gets a status
 * reply. True reports the stun state. False opens the Ope Ope Room when the player has it;
 * otherwise it reports a missing passive, stays silent for a passive with no on/off state, or
 * names the passive with its state.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * Pacote da tecla do Haoshoku: {@code true} mostra o estado do atordoamento,
 * {@code false} o da passiva.
 */
public class HaoshokuTogglePacket {

    private final boolean enabled;

    public HaoshokuTogglePacket(boolean enabled) {
        this.enabled = enabled;
    }

    public HaoshokuTogglePacket(FriendlyByteBuf buf) {
        this.enabled = buf.readBoolean();
    }

    public static void encode(HaoshokuTogglePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.enabled);
    }

    public static void handle(HaoshokuTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        // The reply is queued rather than built here, while setPacketHandled below runs at once,
        // before that work.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is nobody to answer, so the packet is dropped.
            if (player == null) return;

            if (msg.enabled) {
                sendStunStatus(player);
            } else {
                sendPassiveStatus(player);
            }
        });

        context.setPacketHandled(true);
    }

    private static void sendStunStatus(ServerPlayer player) {
        boolean stunned = AbilityCheck.isStunned(player);
        player.m_5661_(
                Component.m_237115_(stunned
                        ? "voidcentury.message.haoshoku_stun_on"
                        : "voidcentury.message.haoshoku_stun_off")
                        .m_130940_(stunned ? ChatFormatting.GREEN : ChatFormatting.RED),
                false
        );
    }

    private static void sendPassiveStatus(ServerPlayer player) {
        // Checked first, so a player with Ope Ope never gets a passive status message from this
        // key.
        if (PlayerSkills.hasOpeOpe((Entity) player)) {
            // Com a Ope Ope, a tecla abre a Room
            OpeOpeRoom.enter(player);
            return;
        }

        Optional<AbilityCheck.PassiveInfo> passive = AbilityCheck.findPassive(player);

        if (passive.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("voidcentury.message.no_passive")
                            .m_130940_(ChatFormatting.RED),
                    false
            );
            return;
        }

        Optional<Boolean> enabled = AbilityCheck.isPassiveEnabled(player);

        // Empty means the passive has no on/off state, which is not the same as off; an off
        // passive still gets the gray message below.
        if (enabled.isEmpty()) {
            // passiva sem ligar/desligar: nada a dizer
            return;
        }

        // The passive's own translation key becomes the argument inside the on or off message.
        MutableComponent passiveName = Component.m_237115_(passive.get().translationKey());
        player.m_5661_(
                Component.m_237110_(enabled.get()
                                ? "voidcentury.message.passive_on"
                                : "voidcentury.message.passive_off",
                                passiveName)
                        .m_130940_(enabled.get() ? ChatFormatting.GREEN : ChatFormatting.GRAY),
                false
        );
    }

    public static void register() {
        // Registers encode, the buffer constructor as the decoder, and handle, which must all
        // agree on the single boolean.
        VoidCenturyMod.addNetworkMessage(
                HaoshokuTogglePacket.class,
                HaoshokuTogglePacket::encode,
                HaoshokuTogglePacket::new,
                HaoshokuTogglePacket::handle
        );
    }
}
