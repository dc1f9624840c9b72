/*
 * Carries a request to set one boolean game rule, chosen by its index in
 * VoidCenturyGameRules.all(), to a given value. The packet is written as index then flag and
 * decoded by the buffer constructor in the same order. It is handled with the sending player, and
 * after a change the handler pushes the rules to everyone through ClientRules.syncToAll. register
 * hooks encode, the constructor and handle into the mod's network messages.
 */
package net.mcreator.voidcentury.support;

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

public class GameRuleSyncPacket {
   private final int ruleIndex;

   private final boolean value;

   public GameRuleSyncPacket(int ruleIndex, boolean value) {
      this.ruleIndex = ruleIndex;
      this.value = value;
   }

   /**
    * Must read in the same order encode writes.
    */
   public GameRuleSyncPacket(FriendlyByteBuf buf) {
      this.ruleIndex = buf.m_130242_();
      this.value = buf.readBoolean();
   }

   public static void encode(GameRuleSyncPacket msg, FriendlyByteBuf buf) {
      buf.m_130130_(msg.ruleIndex);
      buf.writeBoolean(msg.value);
   }

   public static void handle(GameRuleSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      // The rule change runs as queued work, not directly inside the network callback.
      context.enqueueWork(() -> {
         ServerPlayer player = context.getSender();
         // With no sending player there is no one to check, so nothing changes.
         if (player == null) {
            return;
         }

         // A player failing the m_20310_(2) check gets a red message and the rule is left as it
         // was.
         if (!player.m_20310_(2)) {
            player.m_5661_(Component.m_237115_(StringDecoder.lookup(2406)).m_130940_(ChatFormatting.RED), true);
            return;
         }

         List rules = net.mcreator.voidcentury.VoidCenturyGameRules.all();
         // An out-of-range index is ignored silently: with 5 rules, index 5 or -1 does nothing.
         if (msg.ruleIndex >= 0 && msg.ruleIndex < rules.size()) {
            MinecraftServer server = player.f_8924_;
            GameRules.Key key = ((net.mcreator.voidcentury.VoidCenturyGameRules.Entry)rules.get(msg.ruleIndex)).key();
            ((GameRules.BooleanValue)server.m_129900_().m_46170_(key)).m_46246_(msg.value, server);
            ClientRules.syncToAll(server);
         }

      });
      // Marked handled at once, even though the queued work runs later.
      context.setPacketHandled(true);
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(
         GameRuleSyncPacket.class, GameRuleSyncPacket::encode, GameRuleSyncPacket::new, GameRuleSyncPacket::handle
      );
   }
}
