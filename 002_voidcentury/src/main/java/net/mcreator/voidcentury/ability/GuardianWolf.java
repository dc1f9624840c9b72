/*
 * Makes a Wolf that acts as a NightmareMinion. Goal setup, per-tick work and attacks all go to the
 * NightmareMinion static helpers, and onHit may bleed the target. Player interaction, feeding,
 * mating, offspring and fall damage are all shut off, and fixed values are given for reach, sound
 * and 0.6F.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.BleedEffect;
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

public class GuardianWolf extends Wolf implements NightmareMinion {
    public GuardianWolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        // f_21364_ is set to 0 for this mob.
        this.f_21364_ = 0;
    }

    /**
     * Starts from the Wolf attribute set and overrides four attributes with larger values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Wolf.m_30425_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public double getReach() {
        // Fixed reach of 10, whatever the wolf's size.
        return 10.0D;
    }

    @Override
    public void onHit(LivingEntity target) {
        // A roll below 0.35 applies BleedEffect with a value of 2; otherwise the hit has no extra
        // effect.
        if (this.m_217043_().m_188501_() < 0.35F) {
            BleedEffect.apply(target, this, 2);
        }
    }

    protected void m_8099_() {
        // The move speed passed to the minion goals is 1.35.
        NightmareMinion.registerGoals(this, this.f_21345_, this.f_21346_, 1.35D);
    }

    public void m_8119_() {
        super.m_8119_();
        // The minion logic runs after the parent's tick in the same call.
        NightmareMinion.tickMinion(this);
    }

    public boolean m_7327_(Entity target) {
        return NightmareMinion.attack(this, target);
    }

    public boolean m_21660_() {
        return true;
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Every player interaction returns PASS, so the wolf handles none of them here.
        return InteractionResult.PASS;
    }

    public boolean m_6898_(ItemStack stack) {
        // Rejects every ItemStack.
        return false;
    }

    public boolean m_7848_(Animal animal) {
        // Rejects every Animal partner.
        return false;
    }

    public Wolf m_142606_(ServerLevel level, AgeableMob partner) {
        // Returns null, so no offspring Wolf is made.
        return null;
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returns false for every fall, whatever the distance or source.
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12619_;
    }

    public float m_6100_() {
        return 0.6F;
    }
}
