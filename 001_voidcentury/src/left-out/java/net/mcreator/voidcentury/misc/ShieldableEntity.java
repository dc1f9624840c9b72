/*
 * A fighting-fish entity that a player can bind to by storing that player's UUID string in its
 * persistent data. Once bound, it will not target that player, or the player stored under a second
 * key. While either key holds a value it is never removed for being far away. Taming needs an
 * ability level above 7. Each server tick it reapplies the four fixed status values.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.FightingFishEntity;
import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShieldableEntity extends FightingFishEntity implements Animatable {
   /**
    * The four values are passed in this order to SetStatusProcedure every server tick and are also
    * returned as the animation angles, so a change here affects both.
    */
   public static final double[] defaultStats = new double[]{40.0, 3.0, 0.0, 0.0};
   public static final int MIN_DISTANCE = 7;
   /**
    * This constant is not read in this class; the persistent-data key is taken from StringTable
    * instead.
    */
   private static final String tamerId = "voidcentury_sea_king_tamer";
   private final AttackConfig state = new AttackConfig();

   public ShieldableEntity(EntityType<? extends ShieldableEntity> type, Level level) {
      super((EntityType)type, level);
      this.f_21364_ = 600;
   }

   public static AttributeSupplier.Builder createTamerAttributes() {
      AttributeSupplier.Builder builder = FightingFishEntity.createAttributes();
      builder = builder.m_22268_(Attributes.f_22276_, 1350.0);
      builder = builder.m_22268_(Attributes.f_22281_, 2.0);
      builder = builder.m_22268_(Attributes.f_22284_, 30.0);
      builder = builder.m_22268_(Attributes.f_22278_, 1.0);
      builder = builder.m_22268_(Attributes.f_22277_, 64.0);
      return builder;
   }

   @Override
   public double[] getAnimationAngles() {
      return defaultStats;
   }

   @Override
   public void m_6075_() {
      super.m_6075_();
      // The status is applied only on the server and only while the entity is alive, so client
      // copies never write it.
      if (!this.m_9236_().m_5776_() && this.m_6084_()) {
         SetStatusProcedure.execute(this, defaultStats[0], defaultStats[1], defaultStats[2], defaultStats[3]);
      }
   }

   public boolean isTamedBy(Player player) {
      // The stored UUID string is compared with the player's. A missing key reads as an empty
      // string, so an untamed entity matches no player.
      return this.getPersistentData().m_128461_(StringTable.getString(2275)).equals(player.m_20149_());
   }

   public boolean tryTame(Player player) {
      // Values of 7 or lower are refused, so 7 fails and 8 passes. The message uses the entity's
      // name and the number 7 as arguments.
      if (AbilityHelper.getDevilFruit(player) <= 7) {
         player.m_5661_(Component.m_237110_(StringTable.getString(2276), new Object[]{this.m_5446_(), 7}).m_130940_(ChatFormatting.RED), true);
         return false;
      } else {
         // When the same player tames again, the sound, message and target reset are skipped but
         // true is still returned. A different player simply overwrites the stored owner.
         if (!this.isTamedBy(player)) {
            this.getPersistentData().m_128359_(StringTable.getString(2275), player.m_20149_());
            // Clearing the current target here stops an attack already in progress on the new
            // owner.
            this.m_6710_((LivingEntity)null);
            this.m_9236_().m_5594_((Player)null, this.m_20183_(), SoundEvents.f_11878_, SoundSource.HOSTILE, 2.0F, 0.5F);
            if (player instanceof ServerPlayer) {
               ServerPlayer serverPlayer = (ServerPlayer)player;
               serverPlayer.m_5661_(Component.m_237110_(StringTable.getString(2277), new Object[]{this.m_5446_()}).m_130940_(ChatFormatting.GOLD), false);
            }
         }

         return true;
      }
   }

   @Override
   public void m_6710_(LivingEntity target) {
      if (target instanceof Player) {
         Player player = (Player)target;
         // Either stored key matching the player turns the call into a target clear, so protected
         // players can never be set as a target through this path.
         if (this.isTamedBy(player) || this.getPersistentData().m_128461_(StringTable.getString(2177)).equals(player.m_20149_())) {
            target = null;
         }
      }

      super.m_6710_((LivingEntity)target);
   }

   public EntityDimensions m_6972_(Pose pose) {
      return this.m_6095_().m_20680_();
   }

   /**
    * The distance argument is ignored: the entity may despawn only when both stored keys are
    * empty.
    */
   public boolean m_6785_(double distance) {
      return this.getPersistentData().m_128461_(StringTable.getString(2275)).isEmpty() && this.getPersistentData().m_128461_(StringTable.getString(2177)).isEmpty();
   }

   @Override
   public AttackConfig getAnimationState() {
      // The same AttackConfig instance is returned on every call, so callers share and mutate one
      // state per entity.
      return this.state;
   }
}
