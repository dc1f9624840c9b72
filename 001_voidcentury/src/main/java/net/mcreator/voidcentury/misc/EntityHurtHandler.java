/*
 * Registers the two race-screen messages and reads back the variant they store, and passes one
 * race bonus through to Races. Both packets are decoded on arrival and handled on the server's
 * work queue, where the sender is looked up. A packet with no sender player does nothing.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its callers (no part holds it): the race screens' messages. RaceChoicePacket stores the chosen race
 * (004 Races, whose ids the picker lists); an id that names no race, such as the creative row's, stores none.
 * ChooseVariantPacket stores the chosen variant's index.
 */
public final class EntityHurtHandler {
   private static final String VARIANT = "voidcenturyRaceVariant";

   private EntityHurtHandler() {
   }

   /** RacePassiveFlightMixin's race constant: 004 Races' rule for the host's race passives. */
   public static double adjustRaceConstant(Entity entity, double value) {
      // Returns whatever Races.applyRaceBonus makes of the value; nothing is added here.
      return Races.applyRaceBonus(entity, value);
   }

   /** The player's chosen variant index, -1 when none was chosen. */
   public static int getVariant(Player player) {
      // The key's presence is tested first, so -1 means never chosen, while a stored 0 comes back
      // as 0.
      return player.getPersistentData().m_128441_(VARIANT) ? player.getPersistentData().m_128451_(VARIANT) : -1;
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(RaceChoicePacket.class, RaceChoicePacket::encode, RaceChoicePacket::new, RaceChoicePacket::handle);
      VoidCenturyMod.addNetworkMessage(ChooseVariantPacket.class, ChooseVariantPacket::encode, ChooseVariantPacket::new, ChooseVariantPacket::handle);
   }

   public record RaceChoicePacket(String raceId) {
      public RaceChoicePacket(FriendlyByteBuf buf) {
         this(buf.readUtf());
      }

      public static void encode(RaceChoicePacket msg, FriendlyByteBuf buf) {
         buf.writeUtf(msg.raceId);
      }

      public static void handle(RaceChoicePacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // An unknown id gives a null race, and the player's stored race is then left as it
            // was.
            Races.Race race = Races.Race.byId(msg.raceId);
            if (player != null && race != null)
               Races.setRace(player, race);
         });
         ctx.get().setPacketHandled(true);
      }
   }

   public record ChooseVariantPacket(int index) {
      public ChooseVariantPacket(FriendlyByteBuf buf) {
         // The index is a fixed four-byte int, matching encode below; changing only one side would
         // misread the stream.
         this(buf.readInt());
      }

      public static void encode(ChooseVariantPacket msg, FriendlyByteBuf buf) {
         buf.writeInt(msg.index);
      }

      public static void handle(ChooseVariantPacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            // The index is stored as sent and replaces any earlier choice.
            ServerPlayer player = ctx.get().getSender();
            if (player != null)
               player.getPersistentData().m_128405_(VARIANT, msg.index);
         });
         ctx.get().setPacketHandled(true);
      }
   }
}
