/*
 * Defines a stationary GeckoLib mob that refuses almost all damage and heals itself. The
 * constructor marks it persistent and equips it, and the spawn rule keeps natural spawns at least
 * 200 blocks apart. Its goals only let it float and look around. Damage is refused except from
 * creative players and two damage types, and any health lost is restored on a later server tick. A
 * main-hand interaction on the server goes to DuelItems unless the player is already in a duel.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Stationary mob that ignores most damage, heals back to full every tick and
 * never despawns. Interacting with it on the main hand hands over to
 * {@link DuelItems}.
 */
public class IndestructibleMobEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation loopAnimation =
            RawAnimation.begin().thenLoop(StringTable.getString(322));
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public IndestructibleMobEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Marks it as persistence-required so the usual despawn rules skip it, alongside the
        // far-away override below.
        m_21530_();
        AbilityHelper.equipMarineUniform(this);
    }

    // ------------------------------------------------------------------
    // Attributes & spawning
    // ------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        // Health 200; movement speed 0, so it never walks even with goals running; knockback
        // resistance 1, so hits don't push it.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Spawn eggs, commands and events always succeed; any other spawn needs a
     * suitable block below and no other such mob within 200 blocks.
     */
    public static boolean checkSpawnRules(EntityType<IndestructibleMobEntity> type, LevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Deliberate spawns skip every check below, including the spacing rule.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.COMMAND
                || spawnType == MobSpawnType.EVENT) {
            return true;
        }
        // The block directly under the spawn position is checked first; this works on any
        // LevelAccessor, while the distance check needs a ServerLevel.
        if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
            return false;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }
        // The AABB of pos inflated by 200 on every side is a cube about 401 blocks across, so an
        // existing mob 200 blocks east and 200 north still blocks the spawn.
        return serverLevel.m_45976_(IndestructibleMobEntity.class, new AABB(pos).m_82400_(200)).isEmpty();
    }

    // ------------------------------------------------------------------
    // AI & interaction
    // ------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        // Lower numbers win conflicts, so floating in water outranks looking at players, which
        // outranks idle looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12f));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // The client reports success straight away so the hand swings; the real handling happens
        // on the server.
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer sp) {
            // A player already in a duel only gets an action-bar notice, and the interaction is
            // consumed without the sound or DuelItems.
            if (DuelTriggers.isInDuel(sp)) {
                sp.m_5661_(
                        Component.m_237115_(StringTable.getString(2165))
                                .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResult.CONSUME;
            }
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12508_, SoundSource.NEUTRAL, 0.7F,
                    0.7F);
            DuelItems.handleInteraction(sp, this);
        }
        // Reached on the server for every main-hand interaction, including interactions by players
        // that are not ServerPlayer instances.
        return InteractionResult.CONSUME;
    }

    // ------------------------------------------------------------------
    // Invulnerability
    // ------------------------------------------------------------------

    @Override
    public boolean m_6673_(DamageSource source) {
        // Creative-mode players can damage it.
        if (source.m_7639_() instanceof Player player && player.m_7500_()) {
            return false;
        }
        // Besides creative players, only these two damage types get through.
        if (source.m_276093_(DamageTypes.f_286979_)
                || source.m_276093_(DamageTypes.f_268724_)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Short-circuits, so refused damage never reaches the vanilla hurt logic.
        return !m_6673_(source) && super.m_6469_(source, amount);
    }

    // ------------------------------------------------------------------
    // Tickers
    // ------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after the parent tick and on the server only, so damage that does not kill in one
        // hit is fully undone by the next tick.
        if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    // ------------------------------------------------------------------
    // Fixed behaviour flags
    // ------------------------------------------------------------------

    /** Never despawns. */
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_142066_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
    }

    // ------------------------------------------------------------------
    // GeckoLib
    // ------------------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers one controller with a five-tick transition; its handler always asks for the
        // same looping animation.
        controllers.add(new AnimationController<>(this, StringTable.getString(2166), 5,
                this::playLoopAnimation));
    }

    private PlayState playLoopAnimation(AnimationState<IndestructibleMobEntity> state) {
        // setAndContinue sets loopAnimation and keeps the controller playing, so the loop never
        // stops.
        return state.setAndContinue(loopAnimation);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with this instance; GeckoLib keeps this entity's
        // animation state there.
        return this.instanceCache;
    }

}
