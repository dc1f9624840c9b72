/*
 * Gives a player a chain of ten part entities that form an extended hitbox while the player is
 * morphed into HITBOX_MORPH_ID. Parts are built by createHitboxParts and numbered by
 * assignPartIds. Each player tick repositions them from PART_OFFSETS, rotated by the player's
 * f_20883_ angle and scaled by PART_SCALE times MorphSize.getReachScale; while not morphed they
 * are instead parked as zero-size boxes far below the player. Damage to an active part is
 * forwarded to the player, and minPartDistanceSq lets mob code measure distance to the nearest
 * part.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PlayerHitboxHelper {
   private PlayerHitboxHelper() {
   }

   private static final ResourceLocation HITBOX_MORPH_ID = new ResourceLocation(StringTable.getString(72), StringTable.getString(2220));
   /**
    * Converts PART_OFFSETS units to blocks. At a reach scale of 1, the first row's offset of -49
    * becomes a forward distance of about 14.64 blocks.
    */
   private static final double PART_SCALE = 0.298799902032819;
   // Per part: forward offset, bottom, top, half width
   private static final double[][] PART_OFFSETS = new double[][]{
      {-49.0, 38.0, 66.0, 12.0},
      {-26.0, 30.0, 58.0, 10.0},
      {-10.0, 0.0, 51.0, 22.0},
      {15.0, 17.0, 46.0, 14.0},
      {36.0, 0.0, 40.0, 17.0},
      {52.0, 18.0, 34.0, 7.5},
      {61.0, 17.0, 32.0, 6.5},
      {70.0, 13.0, 29.0, 5.5},
      {78.0, 9.0, 24.0, 4.5},
      {86.0, 4.0, 15.0, 4.0}
   };
   /**
    * Vertical distance below the player at which inactive parts are placed.
    */
   private static final double VOID_Y_OFFSET = 4096.0;

   /**
    * Creates one part per PART_OFFSETS row, so part i is later positioned from row i.
    */
   public static PartEntity<?>[] createHitboxParts(Player player) {
      PartEntity<?>[] parts = new PartEntity[PART_OFFSETS.length];

      for (int i = 0; i < parts.length; i++) {
         parts[i] = new PlayerHitboxHelper.PlayerHitboxPart(player);
      }

      return parts;
   }

   /**
    * Gives part i the id baseId + i + 1, so a base of 100 yields 101 through 110. Entries that are
    * not PlayerHitboxPart keep their ids.
    */
   public static void assignPartIds(PartEntity<?>[] parts, int baseId) {
      for (int i = 0; i < parts.length; i++) {
         if (parts[i] instanceof PlayerHitboxHelper.PlayerHitboxPart) {
            parts[i].m_20234_(baseId + i + 1);
         }
      }
   }

   public static int getPartCount() {
      return PART_OFFSETS.length;
   }

   /**
    * True only when the morph id equals HITBOX_MORPH_ID and m_5833_ is false. The id comes from
    * MorphData.getServerMorph by UUID when m_5776_ is true, otherwise from MorphData.readMorph.
    */
   public static boolean isPlayerMorphed(Player player) {
      ResourceLocation morphId = player.m_9236_().m_5776_()
         ? MorphData.getServerMorph(player.m_20148_())
         : MorphData.readMorph(player);
      return HITBOX_MORPH_ID.equals(morphId) && !player.m_5833_();
   }

   @SubscribeEvent
   public static void onTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         updatePartPositions(event.player);
      }
   }

   private static void updatePartPositions(Player player) {
      PartEntity<?>[] parts = player.getParts();
      if (parts != null) {
         boolean active = isPlayerMorphed(player);
         double scale = PART_SCALE * MorphSize.getReachScale(player);
         // Converts the angle from degrees to radians; forwardX and forwardZ then form the unit
         // direction that every part's forward offset is multiplied by.
         float yaw = player.f_20883_ * (float) (Math.PI / 180.0);
         double forwardX = -Mth.m_14031_(yaw);
         double forwardZ = Mth.m_14089_(yaw);

         for (int i = 0; i < parts.length; i++) {
            if (parts[i] instanceof PlayerHitboxHelper.PlayerHitboxPart hitboxPart) {
               hitboxPart.active = active;
               // On each axis, both tracked fields take the part's coordinates from before this
               // tick's move.
               hitboxPart.f_19790_ = hitboxPart.f_19854_ = hitboxPart.m_20185_();
               hitboxPart.f_19791_ = hitboxPart.f_19855_ = hitboxPart.m_20186_();
               hitboxPart.f_19792_ = hitboxPart.f_19856_ = hitboxPart.m_20189_();
               // Inactive parts go VOID_Y_OFFSET below the player with a box of zero size, and
               // m_6087_ and m_5829_ also return false for them.
               if (!active) {
                  hitboxPart.m_6034_(player.m_20185_(), player.m_20186_() - VOID_Y_OFFSET, player.m_20189_());
                  hitboxPart.m_20011_(new AABB(hitboxPart.m_20182_(), hitboxPart.m_20182_()));
               } else {
                  double[] offsets = PART_OFFSETS[i];
                  // The forward offset is negated so that a negative row value places the part
                  // ahead. Example at reach scale 1, third row: forward is 10 × 0.2988 ≈ 2.99, the
                  // box runs from the player's y up 15.24, and it extends 6.57 to each side in x
                  // and z, with the part placed at the box's bottom centre.
                  double forward = -offsets[0] * scale;
                  double halfWidth = offsets[3] * scale;
                  double x = player.m_20185_() + forwardX * forward;
                  double z = player.m_20189_() + forwardZ * forward;
                  double y = player.m_20186_();
                  hitboxPart.m_6034_(x, y + offsets[1] * scale, z);
                  hitboxPart.m_20011_(
                     new AABB(x - halfWidth, y + offsets[1] * scale, z - halfWidth, x + halfWidth, y + offsets[2] * scale, z + halfWidth)
                  );
               }
            }
         }
      }
   }

   /**
    * Returns the squared gap between the mob's box and the nearest part box, counting an axis as
    * zero where they overlap. The result never exceeds fallback, and fallback itself is returned
    * when the target is not a morphed player or has no parts. Example: boxes 3 apart on x that
    * overlap on y and z give 9.
    */
   public static double minPartDistanceSq(Mob mob, LivingEntity target, double fallback) {
      if (target instanceof Player player && isPlayerMorphed(player)) {
         PartEntity<?>[] parts = player.getParts();
         if (parts == null) {
            return fallback;
         } else {
            AABB mobBox = mob.m_20191_();
            double best = fallback;

            for (PartEntity<?> part : parts) {
               AABB partBox = part.m_20191_();
               double dx = Math.max(0.0, Math.max(partBox.f_82288_ - mobBox.f_82291_, mobBox.f_82288_ - partBox.f_82291_));
               double dy = Math.max(0.0, Math.max(partBox.f_82289_ - mobBox.f_82292_, mobBox.f_82289_ - partBox.f_82292_));
               double dz = Math.max(0.0, Math.max(partBox.f_82290_ - mobBox.f_82293_, mobBox.f_82290_ - partBox.f_82293_));
               best = Math.min(best, dx * dx + dy * dy + dz * dz);
            }

            return best;
         }
      } else {
         return fallback;
      }
   }

   /**
    * True when parent is a PlayerHitboxPart whose player is hit itself, or for which hit.m_20365_
    * returns true.
    */
   public static boolean isPartOf(Entity hit, Entity parent) {
      return parent instanceof PlayerHitboxHelper.PlayerHitboxPart part && (hit != null && (part.getParent() == hit || hit.m_20365_(part.getParent())));
   }

   /**
    * A part's behaviour depends on the active flag, which only updatePartPositions sets. Inactive
    * parts are neither pickable nor damageable, and active parts pass damage to the player unless
    * the source's m_7639_ is that same player.
    */
   public static final class PlayerHitboxPart extends PartEntity<Player> {
      boolean active;

      PlayerHitboxPart(Player player) {
         super(player);
         this.f_19794_ = true;
      }

      /**
       * These three hooks are empty, so a part keeps no data of its own beyond the active flag.
       */
      protected void m_8097_() {
      }

      protected void m_7378_(CompoundTag tag) {
      }

      protected void m_7380_(CompoundTag tag) {
      }

      public boolean m_6087_() {
         // Requires active; on the side where m_5776_ is true it also requires the parent's
         // m_7578_ to be false.
         return this.active && (!this.m_9236_().m_5776_() || !this.getParent().m_7578_());
      }

      public boolean m_5829_() {
         return this.active;
      }

      public boolean m_6469_(DamageSource source, float amount) {
         if (this.active && !this.m_6673_(source) && source.m_7639_() != this.getParent()) {
            return this.getParent().m_6469_(source, amount);
         }
         return false;
      }

      /**
       * Treats the parent player as the same entity as this part.
       */
      public boolean m_7306_(Entity other) {
         return this == other || this.getParent() == other;
      }

      public ItemStack m_142340_() {
         return this.getParent().m_142340_();
      }

      public boolean m_142391_() {
         return false;
      }
   }
}
