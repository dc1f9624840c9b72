/*
 * Sends an empty attack packet from client to server. On the server thread the handler checks
 * battle mode, traces along the player's look from its eyes for up to REACH blocks to the first
 * living entity that is still alive, and hits it. The damage is the player's attribute value
 * scaled by the attack charge. register must run before the packet is sent.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller EmptyHandAttackHandler (no part holds it): while the player's battle mode is on, an
 * empty-handed attack goes to the server, which hits the living entity the player looks at within reach.
 */
public final class AttackPackets {
   /**
    * The look segment length; the search box and the squared distance limit are both derived from
    * it.
    */
   private static final double REACH = 3.0D;

   private AttackPackets() {
   }

   public static boolean isAttackAllowed(Player player) {
      return PlayerSkillHelper.isBattleMode(player);
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(AttackPacket.class, AttackPacket::encode, AttackPacket::new, AttackPacket::handle);
   }

   public record AttackPacket() {
      public AttackPacket(FriendlyByteBuf buf) {
         this();
      }

      /**
       * There is nothing to write because the packet has no fields, and the decoding constructor
       * reads nothing back.
       */
      public static void encode(AttackPacket msg, FriendlyByteBuf buf) {
      }

      public static void handle(AttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            // The sender is read inside the queued work, on the server thread.
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !isAttackAllowed(player))
               return;
            Vec3 eye = player.m_20299_(1.0F);
            Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(REACH));
            // The search box is the player's bounding box grown by REACH on every side, and the
            // distance limit is squared: 9.0 for a reach of 3.
            EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end, player.m_20191_().m_82400_(REACH),
                  e -> e instanceof LivingEntity && e.m_6084_(), REACH * REACH);
            if (hit == null)
               return;
            // The charge is sampled at partial tick 0.5 and scales the damage below.
            float strength = player.m_36403_(0.5F);
            player.m_36334_();
            player.m_6674_(InteractionHand.MAIN_HAND);
            // The damage source names the player as attacker, and the amount is the attribute
            // value times strength: a value of 4.0 at strength 0.5 deals 2.0.
            hit.m_82443_().m_6469_(player.m_269291_().m_269075_(player), (float) player.m_21133_(Attributes.f_22281_) * strength);
         });
         // The packet is marked handled right away, before the queued work runs.
         ctx.get().setPacketHandled(true);
      }
   }
}
