/*
 * Extends GunkoEntity with an owner, identified by a string in persistent data that is compared
 * against each entity's m_20149_ value. m_6779_ rejects the owner and m_7307_ accepts it before
 * either defers to the parent. Goal setup adds BbFaction goals after the parent's, and every pose
 * uses the type's base dimensions. The Animatable methods expose a MobInfo controller and the
 * animationprocedure field.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class OwnedGunkoEntity extends GunkoEntity implements net.mcreator.voidcentury.ability.Animatable {
   private final net.mcreator.voidcentury.ability.MobInfo controller = new net.mcreator.voidcentury.ability.MobInfo();

   public OwnedGunkoEntity(EntityType<? extends OwnedGunkoEntity> type, Level world) {
      super((EntityType) type, world);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      // The parent runs first, so its goals are registered before BbFaction adds its own with
      // f_21346_.
      net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
   }

   public boolean m_6779_(LivingEntity target) {
      return !this.isOwner(target) && super.m_6779_(target);
   }

   public boolean m_7307_(Entity entity) {
      return this.isOwner(entity) || super.m_7307_(entity);
   }

   /**
    * An empty stored id or a null entity gives false, so an entity with no stored owner gets no
    * owner-based exemptions.
    */
   private boolean isOwner(Entity entity) {
      String ownerId = this.getPersistentData().m_128461_(StringTable.getString(2177));
      return !ownerId.isEmpty() && entity != null && ownerId.equals(entity.m_20149_());
   }

   public double[] getOffsets() {
      return net.mcreator.voidcentury.entity.bb.BbMobs.statusValues(this.m_6095_());
   }

   /**
    * The pose is ignored; the size always comes from the entity type.
    */
   public EntityDimensions m_6972_(Pose pose) {
      return this.m_6095_().m_20680_();
   }

   public net.mcreator.voidcentury.ability.MobInfo getAnimations() {
      return this.controller;
   }

   public String getAnimationProcedure() {
      return this.animationprocedure;
   }

   public void resetAnimationProcedure() {
      // Sets the field back to a fixed StringTable entry rather than clearing it.
      this.animationprocedure = StringTable.getString(297);
   }
}
