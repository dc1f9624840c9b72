/*
 * Carries one player's combat and ability state from the server to clients. On the server,
 * sendState reads DodgeData fields and helper-class queries, builds a packet through the private
 * constructor, and sends it out. On the receiving side, the buffer constructor rebuilds the fields
 * in the same order encode wrote them. handle then queues ClientCleanup.applyState on the client's
 * main thread. register ties encode, the buffer constructor and handle to one message type through
 * addNetworkMessage.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-to-client snapshot of 21 values for one player, keyed by UUID. Encode and the buffer
 * constructor must list the fields in identical order.
 */
public class EntityStatePacket {
   /**
    * The client uses this identity to decide which player the remaining twenty values belong to.
    */
   private final UUID playerUuid;
   /**
    * sendState fills this slot with data.hitCooldown > 0, so hitCooldown 3 sends true and 0 sends
    * false.
    */
   private final boolean sprinting;
   private final boolean sneaking;
   private final int level;
   private final int kills;
   private final int deaths;
   private final int armor;
   private final int score;
   private final boolean inWater;
   private final boolean onGround;
   private final int air;
   private final boolean invulnerable;
   /**
    * This is the only float slot, and sendState puts speedFactor divided by 100 here.
    */
   private final float health;
   private final boolean dead;
   private final boolean hunger;
   private final boolean burning;
   private final boolean swimming;
   private final int experience;
   /**
    * This slot gets KairosekiDamageHandler.getKairosekiAmount cast to int, so any fractional part
    * is dropped toward zero, for example 2.9 becomes 2.
    */
   private final int ping;
   private final boolean creative;
   private final boolean spectator;

   /**
    * Private, so outgoing packets are built only through sendState.
    */
   private EntityStatePacket(
      UUID playerUuid,
      boolean sprinting,
      boolean sneaking,
      int level,
      int kills,
      int deaths,
      int armor,
      int score,
      boolean inWater,
      boolean onGround,
      int air,
      boolean invulnerable,
      float health,
      boolean dead,
      boolean hunger,
      boolean burning,
      boolean swimming,
      int experience,
      int ping,
      boolean creative,
      boolean spectator
   ) {
      // Values are stored as given with no range checks, so negative counts or a NaN float pass
      // through unchanged.
      this.playerUuid = playerUuid;
      this.sprinting = sprinting;
      this.sneaking = sneaking;
      this.level = level;
      this.kills = kills;
      this.deaths = deaths;
      this.armor = armor;
      this.score = score;
      this.inWater = inWater;
      this.onGround = onGround;
      this.air = air;
      this.invulnerable = invulnerable;
      this.health = health;
      this.dead = dead;
      this.hunger = hunger;
      this.burning = burning;
      this.swimming = swimming;
      this.experience = experience;
      this.ping = ping;
      this.creative = creative;
      this.spectator = spectator;
   }

   /**
    * Read order must match encode field by field. Adding or moving a field on one side shifts
    * every later field.
    */
   public EntityStatePacket(FriendlyByteBuf buf) {
      // The UUID is read first because encode writes it first, and every later read depends on
      // that offset being right.
      this.playerUuid = buf.m_130259_();
      this.sprinting = buf.readBoolean();
      this.sneaking = buf.readBoolean();
      // Each int slot is read with m_130242_ here and written with m_130130_ in encode, so
      // changing the method on one side alone misreads that field and every field after it.
      this.level = buf.m_130242_();
      this.kills = buf.m_130242_();
      this.deaths = buf.m_130242_();
      this.armor = buf.m_130242_();
      this.score = buf.m_130242_();
      this.inWater = buf.readBoolean();
      this.onGround = buf.readBoolean();
      this.air = buf.m_130242_();
      this.invulnerable = buf.readBoolean();
      // This is the single readFloat, matched by the single writeFloat, and it sits between
      // invulnerable and dead on both sides.
      this.health = buf.readFloat();
      this.dead = buf.readBoolean();
      this.hunger = buf.readBoolean();
      this.burning = buf.readBoolean();
      this.swimming = buf.readBoolean();
      this.experience = buf.m_130242_();
      this.ping = buf.m_130242_();
      this.creative = buf.readBoolean();
      this.spectator = buf.readBoolean();
   }

   /**
    * It is static so addNetworkMessage can take it as a method reference, and it writes msg's
    * fields into buf in the exact order the buffer constructor reads them.
    */
   public static void encode(EntityStatePacket msg, FriendlyByteBuf buf) {
      buf.m_130077_(msg.playerUuid);
      buf.writeBoolean(msg.sprinting);
      buf.writeBoolean(msg.sneaking);
      buf.m_130130_(msg.level);
      buf.m_130130_(msg.kills);
      buf.m_130130_(msg.deaths);
      buf.m_130130_(msg.armor);
      buf.m_130130_(msg.score);
      buf.writeBoolean(msg.inWater);
      buf.writeBoolean(msg.onGround);
      buf.m_130130_(msg.air);
      buf.writeBoolean(msg.invulnerable);
      buf.writeFloat(msg.health);
      buf.writeBoolean(msg.dead);
      buf.writeBoolean(msg.hunger);
      buf.writeBoolean(msg.burning);
      buf.writeBoolean(msg.swimming);
      buf.m_130130_(msg.experience);
      buf.m_130130_(msg.ping);
      buf.writeBoolean(msg.creative);
      buf.writeBoolean(msg.spectator);
   }

   /**
    * The lambdas capture msg, so its fields are read later when the queued work runs, not during
    * this call.
    */
   public static void handle(EntityStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      // Applied on the main thread and only on the client. The receiver is looked up by
      // playerUuid.
      context.enqueueWork(
         () -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> ClientCleanup.applyState(
               msg.playerUuid,
               msg.sprinting,
               msg.sneaking,
               msg.level,
               msg.kills,
               msg.deaths,
               msg.armor,
               msg.score,
               msg.inWater,
               msg.onGround,
               msg.air,
               msg.invulnerable,
               msg.health,
               msg.dead,
               msg.hunger,
               msg.burning,
               msg.swimming,
               msg.experience,
               msg.ping,
               msg.creative,
               msg.spectator
            )
         )
      );
      // Marked handled on both sides, even where the client-only work is skipped.
      context.setPacketHandled(true);
   }

   /**
    * Some slots come from fields of data and the rest are queried from helper classes when this
    * runs, so the packet reflects state at the moment of sending. The cast to Player, Entity or
    * LivingEntity only selects the overload each helper accepts.
    */
   public static void sendState(ServerPlayer player, DodgeData data) {
      // Arguments bind purely by position to the constructor parameters, so this list must follow
      // that order. The float slot takes speedFactor / 100; for example, 75 becomes 0.75.
      EntityStatePacket packet = new EntityStatePacket(
         player.m_20148_(),
         data.hitCooldown > 0,
         DodgeData.isEnabled(player),
         data.charges,
         DodgeData.getCharges(player),
         data.pendingTimer,
         CooldownResetHelper.getValue(player),
         ScoreMessages.getScore(player),
         JoyboyManager.hasJoyboy((Player)player),
         data.wasActive,
         data.lastSyncTick,
         HakiPageHandler.hasHakiPage((Entity)player),
         (float)(data.speedFactor / 100.0),
         data.flagC,
         StoryEffects.isActive((Player)player),
         VoidShieldEvents.isActive((Player)player),
         CurseEffectHandler.isActive((Player)player),
         PerfectDodge.getPerfectDodges((Player)player),
         (int)KairosekiDamageHandler.getKairosekiAmount(player),
         StoryEffects.hasStoryEffect((LivingEntity)player),
         AbilityHelper.hasArmamentHaki(player)
      );
      // Goes to the player and to every client tracking them, so other players receive this state
      // too.
      VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
   }

   /**
    * Registration pairs the codec with its handler, and a signature change to encode, the buffer
    * constructor or handle stops these method references from compiling.
    */
   public static void register() {
      VoidCenturyMod.addNetworkMessage(EntityStatePacket.class, EntityStatePacket::encode, EntityStatePacket::new, EntityStatePacket::handle);
   }
}
