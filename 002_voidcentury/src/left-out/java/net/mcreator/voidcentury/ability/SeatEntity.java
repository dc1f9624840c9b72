/*
 * Natural spawns need three things: a passing block test, a random roll and no other SeatEntity in
 * range. Clicks on the ServerPlayer branch play a sound and call CovenantOath.requestOath. Damage
 * goes through m_6673_, and each m_8119_ call refills m_21223_. When the persistent data holds
 * SEAT_YAW_KEY, each call also pins three rotation values to that yaw and sets m_20256_ to
 * Vec3.f_82478_.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Stationary, invulnerable NPC without goals; clicking it requests the oath.
 * It can be held at a fixed yaw stored in its persistent data.
 */
public class SeatEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");

    /** Natural-spawn rarity: chance out of 100 that a spawn attempt actually produces one. */
    private static final int SPAWN_CHANCE = 3;
    /** Radius that must be free of other instances for a natural spawn. */
    private static final double SPAWN_RANGE = 400;

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public SeatEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_21530_();
    }

    public static AttributeSupplier.Builder buildAttributes() {
        // The highest f_22276_ among these NPCs, at 500; f_22279_ is 0 and f_22278_ is 1, as in
        // the others.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    public static boolean checkSpawnRules(EntityType<SeatEntity> type, LevelAccessor world,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Egg, command and event spawns bypass the block test, the rarity roll and the range
        // check.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.EVENT)
            return true;

        if (!world.m_8055_(pos.m_7495_()).m_60804_(world, pos.m_7495_()))
            return false;

        // rarity: most otherwise-valid spawn attempts are simply rejected
        if (random.m_188503_(100) >= SPAWN_CHANCE)
            return false;

        if (world instanceof ServerLevel serverLevel) {
            // The entity search runs only for attempts that pass the roll, and any SeatEntity
            // inside the box widened by SPAWN_RANGE refuses the spawn.
            return serverLevel.m_45976_(SeatEntity.class, new AABB(pos).m_82400_(SPAWN_RANGE))
                    .isEmpty();
        }

        // Worlds that are not a ServerLevel cannot search, so natural spawns there fail.
        return false;
    }

    @Override
    protected void m_8099_() {
        // stationary decorative seat: no goals
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // Off-hand calls already returned PASS; when m_5776_ holds, SUCCESS is returned here, so
        // the sound and requestOath come only from the ServerPlayer branch.
        if (m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11737_,
                    SoundSource.NEUTRAL, 0.7f, 0.5f);
            CovenantOath.requestOath(serverPlayer);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_7639_() instanceof Player sourcePlayer && sourcePlayer.m_7500_()) {
            return false;
        }

        // Blocks every source except a Player with m_7500_ true and the DamageTypes f_286979_ and
        // f_268724_.
        return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // m_6673_ is checked first, so blocked sources never reach the superclass.
        return !m_6673_(source) && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The refill comes after super.m_8119_(), so an m_21223_ of 300 against an m_21233_ of 500
        // is set back to 500.
        if (!m_9236_().m_5776_() && m_21223_() < m_21233_()) {
            m_21153_(m_21233_());
        }

        // hold the stored yaw and stay still
        if (getPersistentData().m_128441_(SEAT_YAW_KEY)) {
            float yaw = getPersistentData().m_128457_(SEAT_YAW_KEY);
            m_146922_(yaw);
            f_20883_ = yaw;
            f_20885_ = yaw;
            m_20256_(Vec3.f_82478_);
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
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

    /** Persistent-data key holding the fixed yaw this entity is held at. */
    public static final String SEAT_YAW_KEY = "voidcentury_seat_yaw";

    @Override
    protected void m_6138_() {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller imu, with a 5-tick transition, always plays IDLE_ANIMATION.
        controllers.add(new AnimationController<>(this, "imu", 5, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<SeatEntity> state) {
        return state.setAndContinue(IDLE_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
