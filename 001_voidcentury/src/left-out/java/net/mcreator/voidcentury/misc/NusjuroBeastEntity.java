/*
 * Defines a Wolf-based mob that uses the NightmareMob helpers for its goals, per-tick minion logic
 * and attacks, with a fixed damage of 10.0. It starts from Wolf's attribute builder with four
 * values replaced, and it may bleed a target when one is set. Several inherited methods return
 * constants: the one taking a Player and hand returns PASS, those taking an ItemStack or Animal
 * return false, the one taking a level and mate returns null, and m_142535_ returns false, with a
 * fixed sound and a 0.6 value from m_6100_.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class NusjuroBeastEntity extends Wolf implements NightmareMob {

    public NusjuroBeastEntity(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        // f_21364_ is zeroed after the Wolf constructor runs, replacing the inherited value.
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder asMob() {
        // Sets f_22276_ to 60, f_22279_ to 0.4, f_22281_ to 6 and f_22277_ to 32; all other
        // attributes keep Wolf's values.
        return Wolf.m_30425_().m_22268_(Attributes.f_22276_, 60).m_22268_(Attributes.f_22279_, 0.4).m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22277_, 32);
    }

    @Override
    public double getDamage() {
        return 10.0;
    }

    @Override
    public void onTargetSet(LivingEntity target) {
        // Calls BleedHelper with argument 2 only when the float from m_188501_ is below 0.35f.
        if (this.m_217043_().m_188501_() < 0.35f) BleedHelper.applyBleed(target, this, 2);
    }

    @Override
    protected void m_8099_() {
        NightmareMob.registerGoals(this, this.f_21345_, this.f_21346_, 1.35);
    }

    @Override
    public void m_8119_() {
        // super runs first, so NightmareMob.tickMinion sees the state left by the inherited tick.
        super.m_8119_();
        NightmareMob.tickMinion(this);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The result comes from NightmareMob.attackTarget instead of the inherited Wolf method.
        return NightmareMob.attackTarget(this, target);
    }

    public boolean m_21660_() {
        return true;
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    public boolean m_7848_(Animal mate) {
        return false;
    }

    @Override
    public Wolf m_142606_(ServerLevel level, AgeableMob mate) {
        return null;
    }

    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12619_;
    }

    public float m_6100_() {
        return 0.6f;
    }
}
