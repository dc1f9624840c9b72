/*
 * Sends the index of a chosen skill from the client to the server. On the server, the handler
 * queues work that looks the skill up by index, checks that the skill is available to the sender,
 * applies it, and shows that player a gold message with the skill's name.
 */
package net.mcreator.voidcentury.support;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.Skills;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server bound — the player picked a choice. Carries the index of the chosen entry.
 */
public class ChoosePacket {

    private final int selection;

    public ChoosePacket(int selection) {
        this.selection = selection;
    }

    public ChoosePacket(FriendlyByteBuf buf) {
        // Reads the value that encode writes. register pairs the two, so they must keep the same
        // format.
        this.selection = buf.m_130242_();
    }

    public static void encode(ChoosePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.selection);
    }

    public static void handle(ChoosePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The lambda runs later on the server thread. setPacketHandled below is called at once,
        // whatever the queued work then does.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            // The index comes from the client, so an index for which byIndex finds nothing is
            // dropped without any reply.
            Optional<Skills.Skill> found = Skills.byIndex(msg.selection);
            if (found.isEmpty()) {
                return;
            }
            Skills.Skill choice = found.get();
            // Availability is checked here on the server against the sender before apply runs. A
            // skill that fails the check is neither applied nor announced.
            if (!choice.available().test(player)) {
                return;
            }
            choice.apply().accept(player);
            player.m_5661_(
                    Component.m_237110_(StringDecoder.lookup(1532), choice.name())
                            .m_130940_(ChatFormatting.GOLD), true);
        });
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(
                ChoosePacket.class, ChoosePacket::encode, ChoosePacket::new, ChoosePacket::handle);
    }
}
