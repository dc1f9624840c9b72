/*
 * Defines a seat mob that spawns naturally only rarely and with no other seat nearby, while spawn
 * eggs, commands and events always pass. Damage gets through only from a creative Player source or
 * two damage types, and hurt consults the same check first. A main-hand click on the server plays
 * a sound and hands over to SeatInteraction.onInteract, while the client only reports success. One
 * GeckoLib controller keeps the idle loop running, and the tick pins yaw and motion whenever the
 * persistent data holds the yaw key.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
 * Stationary seat mob with a looping idle animation. It cannot move or be
 * pushed, heals back to full every tick, ignores most damage, and faces the
 * yaw stored in its persistent data. Right-clicking it hands the player to
 * {@link SeatInteraction}.
 */
public class VoidSeatEntity extends PathfinderMob implements GeoEntity {

    /**
     * Built once and shared by every seat; it never stops because playIdle always requests it.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop(StringTable.getString(322));

    /**
     * A natural spawn passes only when the roll with bound 100 is below 3.
     */
    private static final int SPAWN_ROLL_LIMIT = 3;
    /**
     * Size passed to m_82400_ on the spawn block's AABB for the existing-seat search.
     */
    private static final double SPAWN_SEARCH_RADIUS = 400.0;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    public static final String SEAT_YAW_KEY = "voidcentury_seat_yaw";

    public VoidSeatEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500D)
                .m_22268_(Attributes.f_22279_, 0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    public static boolean checkSpawnRules(EntityType<VoidSeatEntity> type, LevelAccessor world,
            MobSpawnType reason, BlockPos pos, RandomSource random) {
        // These reasons skip every other rule, including the one-per-area search.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND
                || reason == MobSpawnType.EVENT) {
            return true;
        }
        // The block check and the roll run before the entity search, so most attempts fail before
        // any search happens.
        if (!world.m_8055_(pos.m_7495_()).m_60804_(world, pos.m_7495_())) {
            return false;
        }
        if (random.m_188503_(100) >= SPAWN_ROLL_LIMIT) {
            return false;
        }
        // Only a ServerLevel can run the search, so any other accessor rejects the spawn.
        if (!(world instanceof ServerLevel serverLevel)) {
            return false;
        }
        // Only one seat within the search radius.
        return serverLevel.m_45976_(VoidSeatEntity.class,
                new AABB(pos).m_82400_(SPAWN_SEARCH_RADIUS)).isEmpty();
    }

    @Override
    protected void m_8099_() {
        // No AI goals.
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the main hand is handled, so one click does not act twice.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // The client reports success without acting; the sound and SeatInteraction call run only
        // on the server.
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11737_,
                    SoundSource.NEUTRAL, 0.7f, 0.5f);
            SeatInteraction.onInteract(serverPlayer);
        }
        // CONSUME is returned on the server even when the player is not a ServerPlayer and nothing
        // ran.
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // A creative Player source can hurt the seat; every other source is refused unless it is
        // one of the two listed damage types.
        if (source.m_7639_() instanceof Player player && player.m_7500_()) {
            return false;
        }
        return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // m_6673_ is checked first, so the superclass only handles sources the seat accepts.
        return !this.m_6673_(source) && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only on the server and after the superclass tick, so damage taken is undone on the
        // seat's next tick.
        if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
        CompoundTag persisted = this.getPersistentData();
        // Without the key the seat keeps its own rotation and motion; with it, the yaw goes to
        // m_146922_ and both rotation fields, and velocity is zeroed every tick.
        if (persisted.m_128441_(StringTable.getString(2388))) {
            float yaw = persisted.m_128457_(StringTable.getString(2388));
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            this.m_20256_(Vec3.f_82478_);
        }
    }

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
        // Does not push other entities.
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a 5-tick transition and playIdle as its only handler.
        controllers.add(new AnimationController<>(this, StringTable.getString(2260), 5, this::playIdle));
    }

    private PlayState playIdle(AnimationState<VoidSeatEntity> state) {
        // setAndContinue keeps the controller playing, so the idle loop never ends.
        return state.setAndContinue(IDLE_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the per-instance cache created with this entity.
        return this.animationCache;
    }
}
