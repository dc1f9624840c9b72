/*
 * Carries one int page index from client to server and runs that page's ability for the sending
 * player. The buffer constructor reads back exactly what encode writes. handle defers its work to
 * the server queue, drops packets with no sender or an unknown page id, and reports an unavailable
 * page to the sender in red. Otherwise it dispatches through perform, which
 * HakiPageSelector.usePage also calls after its own availability check.
 */
package net.mcreator.voidcentury.client;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AbilityMessage {

    private final int pageIndex;

    public AbilityMessage(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public AbilityMessage(FriendlyByteBuf buffer) {
        // Must read the same single int, in the same order, that encode writes, or the two sides
        // fall out of step.
        this.pageIndex = buffer.m_130242_();
    }

    public static void encode(AbilityMessage message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.pageIndex);
    }

    public static void handle(AbilityMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The page lookup, checks and ability run inside the queued task rather than on the thread
        // that delivered the packet.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // With no sending player there is nobody to act on, so the packet is ignored.
            if (sender == null) {
                return;
            }
            // Resolve the page from its id and check it server-side.
            Optional<HakiPage.Entry> page = HakiPage.byId(message.pageIndex);
            if (page.isEmpty()) {
                return;
            }
            Optional<Component> error = page.get().checkAvailable(sender);
            if (error.isPresent()) {
                sender.m_5661_(error.get().m_6881_().m_130940_(ChatFormatting.RED), true);
                return;
            }
            perform(sender, page.get());
        });
        // Marked handled straight away, even if the queued task later returns early.
        context.setPacketHandled(true);
    }

    /** Executes one page's ability - shared by the packet and the key path. */
    public static void perform(ServerPlayer sender, HakiPage.Entry page) {
        // Pages are compared by identity, so an entry matching none of these branches does nothing
        // at all.
        if (page == HakiPage.ARMAMENT) {
            HakiType.ARMAMENT.activate(sender);
        } else if (page == HakiPage.OBSERVATION) {
            HakiType.OBSERVATION.activate(sender);
        } else if (page == HakiPage.CONQUEROR) {
            ConquerorHaki.activate(sender);
        } else if (page == HakiPage.RYOU) {
            HakiRyou.tickRyou(sender);
        } else if (page == HakiPage.HARDENING) {
            HardeningAbility.toggle(sender);
        } else if (page == HakiPage.SENSE) {
            SenseAbility.activate(sender);
        } else if (page == HakiPage.FUTURE_SIGHT) {
            FutureSightAbility.activate(sender);
        }
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(AbilityMessage.class, AbilityMessage::encode, AbilityMessage::new, AbilityMessage::handle);
    }
}
