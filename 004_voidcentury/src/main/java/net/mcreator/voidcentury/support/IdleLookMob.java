/*
 * GeckoLib mob that stays in place, turning toward players and looking around, with one controller
 * looping the idle clip. m_6673_ decides which damage sources get through, and m_6469_ forwards to
 * the inherited handling only when m_6673_ returns false. m_8119_ sets m_21223_ back to m_21233_
 * each tick wherever m_5776_() is false.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Entidad idle que se queda mirando al jugador más cercano.
 * Animación idle + LookAtPlayerGoal. Sin combate, sin movimiento.
 */
public class IdleLookMob extends PathfinderMob implements GeoEntity {

    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop(StringDecoder.lookup(209));
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public IdleLookMob(EntityType<? extends PathfinderMob> pType, Level pLevel) {
        super(pType, pLevel);
        this.m_21530_();
    }

    /**
     * Builds on the base builder from m_21552_ with Attributes.f_22279_ at 0.0, f_22276_ at 200.0
     * and f_22278_ at 1.0.
     */
    public static AttributeSupplier.Builder createIdleAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals compete: FloatGoal comes first, then looking at any Player
        // within 12 blocks, then random looking. No goal here makes the mob walk.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns false, letting damage through, only for a source entity that is a Player with
        // m_7500_() true or for the two listed DamageTypes; every other source yields true.
        if (source.m_7639_() instanceof net.minecraft.world.entity.player.Player p && p.m_7500_()) return false;
        if (source.m_276093_(DamageTypes.f_286979_)) return false;
        if (source.m_276093_(DamageTypes.f_268724_)) return false;
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any source m_6673_ answers true for returns false here without reaching super, so those
        // hits have no effect.
        if (!m_6673_(source)) return super.m_6469_(source, amount);
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after super.m_8119_() and skips sides where m_5776_() is true; any gap between
        // m_21223_() and m_21233_() is closed in one step.
        if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    /**
     * These four answer false for any input, so the inherited behaviour each one gates never runs
     * for this mob.
     */
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_142066_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_6138_() { /* no empuja entidades */ }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The 5 is the transition length in ticks; the same lookup index names WanderingMob's
        // controller.
        data.add(new AnimationController<>(this, StringDecoder.lookup(1357), 5, this::handleAnimation));
    }

    private PlayState handleAnimation(AnimationState<IdleLookMob> state) {
        return state.setAndContinue(idleAnimation);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.instanceCache; }
}
