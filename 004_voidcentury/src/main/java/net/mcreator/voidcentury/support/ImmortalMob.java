package net.mcreator.voidcentury.support;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A stationary mob that cannot die: it blocks almost every damage source, heals back to full each
 * tick and never despawns.
 *
 * <p>On player interaction, if the player is not duel-locked (see
 * {@link DuelRewards#isDuelLocked(ServerPlayer)}) it hands the player its duel item via
 * {@link DuelItems}.
 */
public class ImmortalMob extends PathfinderMob implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop(StringDecoder.lookup(209));

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public ImmortalMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Never despawn.
        this.m_21530_();
        PlayerSkillHelper.equipMarineUniform(this);
    }

    /** Attribute block — 200 max HP, 0 movement, full knockback resistance. */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /** Spawn eggs, commands and events always spawn. Any other spawn needs a solid block below and
     *  no other copy of this mob within 200 blocks. */
    public static boolean checkSpawnRules(
            EntityType<ImmortalMob> type, LevelAccessor level, MobSpawnType spawnType,
            net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.COMMAND
                || spawnType == MobSpawnType.EVENT) {
            return true;
        }
        // Natural spawns need a solid block directly below the spawn position.
        if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) return false;
        if (!(level instanceof ServerLevel sl)) return false;
        // Cap by searching a 200-block radius for existing copies of this exact entity class.
        long count = sl.m_45976_(ImmortalMob.class, new net.minecraft.world.phys.AABB(pos)
                .m_82400_(200.0)).size();
        return count == 0;
    }

    @Override
    protected void m_8099_() {
        // Float so the mob does not sink; the other goals only turn its head.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The client only reports success; all effects run on the server.
        if (this.m_9236_().m_5776_()) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.CONSUME;

        // Duel-locked players only get a message.
        if (net.mcreator.voidcentury.feature.shichibukai.Titles.isFleetAdmiral(sp)) {
            sp.m_5661_(Component.m_237115_(StringDecoder.lookup(1178))
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12508_,
                SoundSource.NEUTRAL, 0.7f, 0.7f);
        net.mcreator.voidcentury.ability.ShichibukaiActions.sendActionList(sp, this);
        return InteractionResult.CONSUME;
    }

    /** Invulnerable to everything except creative-mode players and two specific damage types. */
    @Override
    public boolean m_6673_(DamageSource source) {
        // Creative players can always damage, and so can remove, this mob.
        if (source.m_7639_() instanceof Player player && player.m_7500_()) return false;
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_286979_)) return false;
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_)) return false;
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Invulnerable sources are rejected before the superclass sees them.
        return !m_6673_(source) && super.m_6469_(source, amount);
    }

    /** Force the mob to always full-heal if anything ever reduces its HP. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only on the server, after the normal tick, so any damage taken is healed by the end
        // of the same tick.
        if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    /** Never despawn when far away. */
    @Override
    public boolean m_6785_(double distanceSq) {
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

    /**
     * Left empty so other entities cannot push this mob.
     */
    @Override
    protected void m_6138_() {
        // intentionally empty
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 5-tick transition into the looping idle animation.
        controllers.add(new AnimationController<>(this, StringDecoder.lookup(1179), 5, this::playIdle));
    }

    private PlayState playIdle(AnimationState<ImmortalMob> state) {
        return state.setAndContinue(IDLE_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
