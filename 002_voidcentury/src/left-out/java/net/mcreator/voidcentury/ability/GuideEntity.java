/*
 * A stationary NPC mob with no interaction handler, built like the admiral and seat NPCs. It
 * registers floating and looking goals, lets m_6673_ decide which damage m_6469_ passes on, and
 * refills m_21223_ to m_21233_ in m_8119_. A GeckoLib controller keeps a single idle loop playing.
 */
package net.mcreator.voidcentury.ability;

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
 * Stationary, invulnerable guide NPC that looks at nearby players.
 */
public class GuideEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public GuideEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Called in the constructor, so it applies to every instance regardless of how it was
        // spawned.
        m_21530_();
    }

    public static AttributeSupplier.Builder buildAttributes() {
        // Attribute values match AdmiralEntity: f_22276_ 200, f_22279_ 0 and f_22278_ 1.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // The looking goal targets Player instances within 12.0f, and FloatGoal at 0 comes first.
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12.0f));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // A Player source with m_7500_ true is never blocked; other sources are blocked unless
        // they are DamageTypes.f_286979_ or f_268724_.
        if (source.m_7639_() instanceof Player sp && sp.m_7500_()) return false;
        return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Blocked sources return false here without the superclass being called.
        return !m_6673_(source) && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // After super.m_8119_(), an m_21223_ below m_21233_ is reset to m_21233_, so damage that
        // passes m_6673_ is undone on the next call.
        if (!m_9236_().m_5776_() && m_21223_() < m_21233_()) {
            m_21153_(m_21233_());
        }
    }

    /**
     * All four overrides ignore their input and return false.
     */
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_142066_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6094_() { return false; }

    @Override
    protected void m_6138_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller guide, with a 5-tick transition, always plays IDLE_ANIMATION.
        controllers.add(new AnimationController<>(this, "guide", 5, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<GuideEntity> state) {
        return state.setAndContinue(IDLE_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
