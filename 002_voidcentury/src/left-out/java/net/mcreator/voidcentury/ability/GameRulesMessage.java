/*
 * Sends a client request to the server to change one custom boolean world rule. The rule is
 * identified by its position in WorldRules.getRules(), so that list must have the same order on
 * client and server. The packet is encoded as an index plus a boolean. handle applies it on the
 * server's work queue only for senders with permission level 2, then pushes the rules to clients
 * through ClientRules.sync.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> servidor: altera uma regra booleana custom do mundo (indice alinhado a {@link WorldRules#getRules()}); exige op nivel 2. */
public class GameRulesMessage {

    private final int index;
    private final boolean value;

    public GameRulesMessage(int index, boolean value) {
        this.index = index;
        this.value = value;
    }

    /**
     * Reads the fields in the same order encode writes them; changing one side without the other
     * breaks the packet.
     */
    public GameRulesMessage(FriendlyByteBuf buffer) {
        this.index = buffer.m_130242_();
        this.value = buffer.readBoolean();
    }

    public static void encode(GameRulesMessage message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.index);
        buffer.writeBoolean(message.value);
    }

    public static void handle(GameRulesMessage message, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = (NetworkEvent.Context) ctx.get();

        // The lambda runs later on the main thread, while setPacketHandled below is called at
        // once, outside it.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            if (!player.m_20310_(2)) {
                player.m_5661_(Component.m_237115_("voidcentury.message.rules_need_op").m_130940_(ChatFormatting.RED), true);
                return;
            }

            List<WorldRules.GameRuleEntry> rules = WorldRules.getRules();
            // An out-of-range index, for example 5 when there are three rules, is dropped with no
            // reply to the sender.
            if (message.index < 0 || message.index >= rules.size()) return;

            MinecraftServer server = player.f_8924_;
            GameRules.Key<GameRules.BooleanValue> key = rules.get(message.index).getKey();
            server.m_129900_().m_46170_(key).m_46246_(message.value, server);
            // Sincroniza as regras com os clientes.
            ClientRules.sync(server);
        });

        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(GameRulesMessage.class, GameRulesMessage::encode, GameRulesMessage::new, GameRulesMessage::handle);
    }
}
