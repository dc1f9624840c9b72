/*
 * A stationary NPC mob with a GeckoLib idle loop that players interact with by clicking. A
 * main-hand click that reaches the ServerPlayer branch either shows a gray status line, when
 * AdmiralChecker.isAdmiral accepts the player, or plays a sound and hands the player and this
 * entity to ShichibukaiActions.sendActionList. m_6469_ consults m_6673_ before any damage is
 * applied, and m_8119_ then refills m_21223_ up to m_21233_. checkSpawnRules refuses a natural
 * spawn when another instance is already inside the 200.0D box.
 */
package net.mcreator.voidcentury.ability;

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

public class AdmiralEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public AdmiralEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Runs for every constructed instance whatever its spawn reason, so the uniform from
        // PlayerSkills.equipMarineUniform does not depend on checkSpawnRules.
        m_21530_();
        PlayerSkills.equipMarineUniform(this);
    }

    public static AttributeSupplier.Builder buildAttributes() {
        // Starts from the PathfinderMob defaults and overrides three attributes: f_22276_ to 200,
        // f_22279_ to 0 and f_22278_ to 1.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    public static boolean checkSpawnRules(EntityType<AdmiralEntity> type, LevelAccessor world,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawn eggs, commands and events skip every later check, including the one-per-area rule,
        // so these can place several instances close together.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.EVENT)
            return true;

        // For any other reason, the m_60804_ test on the state m_8055_ returns for pos.m_7495_()
        // must pass or the spawn is refused.
        if (!world.m_8055_(pos.m_7495_()).m_60804_(world, pos.m_7495_()))
            return false;

        // Allowed only when m_45976_ finds no AdmiralEntity in the box built from pos and widened
        // with 200.0D; one existing instance inside it blocks the spawn.
        if (world instanceof ServerLevel serverLevel) {
            return serverLevel.m_45976_(AdmiralEntity.class, new AABB(pos).m_82400_(200.0D))
                    .isEmpty();
        }

        return false;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12.0f));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // When m_5776_ holds, SUCCESS is returned before any ServerPlayer handling, so the
        // message, sound and action list come only from the other branch.
        if (m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Players accepted by AdmiralChecker get the gray translatable line and CONSUME, with
            // no sound and no action list.
            if (AdmiralChecker.isAdmiral(serverPlayer)) {
                serverPlayer.m_5661_(
                        Component.m_237115_("voidcentury.audience.is_admiral").m_130940_(ChatFormatting.GRAY),
                        true);
                return InteractionResult.CONSUME;
            }

            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12508_,
                    SoundSource.NEUTRAL, 0.7f, 0.7f);
            ShichibukaiActions.sendActionList(serverPlayer, this);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_7639_() instanceof Player sourcePlayer && sourcePlayer.m_7500_()) {
            return false;
        }

        // Apart from a Player source whose m_7500_ is true, every source is blocked unless it is
        // of DamageTypes.f_286979_ or f_268724_.
        return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Short-circuits: a source that m_6673_ blocks never reaches the superclass, and the call
        // reports false.
        return !m_6673_(source) && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Refill runs after super.m_8119_(); for example an m_21223_ of 150 with an m_21233_ of
        // 200 is set straight back to 200, so damage never carries over to the next call.
        if (!m_9236_().m_5776_() && m_21223_() < m_21233_()) {
            m_21153_(m_21233_());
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

    @Override
    protected void m_6138_() {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named envoy, with a 5-tick transition, runs idlePredicate, which always
        // keeps IDLE_ANIMATION looping.
        controllers.add(new AnimationController<>(this, "envoy", 5, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<AdmiralEntity> state) {
        return state.setAndContinue(IDLE_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
