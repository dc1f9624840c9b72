/*
 * Defines an NPC entity that sends the interacting player into CovenantAudience, with natural
 * spawns kept rare and far apart. The constructor runs m_21530_, checkSpawn filters spawns, and
 * m_6071_ handles main-hand clicks. m_6673_, m_6469_ and m_8119_ together limit damage and restore
 * health each tick. There is no title check or outfit, and the spawn test adds a random roll
 * between the block test and the distance test.
 */
package net.mcreator.voidcentury.entity;

import net.mcreator.voidcentury.feature.covenant.CovenantAudience;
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
 * Imu.
 * <p>
 * A stationary, persistent NPC that opens the {@link CovenantAudience} when
 * a player interacts with it.
 * <p>
 * Natural spawns are rare, and no two stand within 400 blocks of each other.
 */
public class ImuEntity extends PathfinderMob implements GeoEntity {

	/** Percent chance per successful spawn check. Three in a hundred. */
	private static final int CHANCE = 3;
	/**
	 * Evaluates to 400.0 and is passed straight to m_82400_ as the margin around the spawn
	 * position in checkSpawn.
	 */
	private static final double APART = 20.0 * 20.0;

	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	/**
	 * GeckoLib per-instance animation cache, returned by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ImuEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		// No dressing step follows; the constructor only adds m_21530_ after super.
		this.m_21530_();
	}

	public static AttributeSupplier.Builder attributes() {
		// Overrides three base attributes, with 500.0, 0.0 and 1.0.
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 500.0)
				.m_22268_(Attributes.f_22279_, 0.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	public static boolean checkSpawn(EntityType<ImuEntity> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.EVENT) {
			return true; // summons bypass all checks
		}
		// The block test comes before the roll, so an unfit spot fails whatever the draw.
		if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
			return false;
		}
		// Only draws below CHANCE pass: with CHANCE at 3, a draw of 0, 1 or 2 continues and any
		// draw of 3 or more rejects. Because the roll comes first, the entity search runs only for
		// the few draws that pass.
		if (random.m_188503_(100) >= CHANCE) {
			return false;
		}
		// A non-server level fails. Otherwise any ImuEntity in the box of pos grown by APART
		// rejects the spawn.
		return level instanceof ServerLevel server
				&& server.m_45976_(ImuEntity.class, new net.minecraft.world.phys.AABB(pos).m_82400_(APART)).isEmpty();
	}

	@Override
	protected void m_8099_() {
		// Same goal order as the envoy: float first, then watching players within 12 blocks, then
		// looking around, with no movement goal.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12f));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}
		// When m_5776_ is true the method returns SUCCESS with no side effects; the sound and the
		// audience happen only on the other side.
		if (this.m_9236_().m_5776_()) {
			return InteractionResult.SUCCESS;
		}
		if (player instanceof ServerPlayer sp) {
			// The sound's last float is 0.5. CovenantAudience.open receives only the player, not
			// this entity.
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11737_, SoundSource.NEUTRAL, 0.7f, 0.5f);
			CovenantAudience.open(sp);
		}
		// Every path that reaches here returns CONSUME, including a player that is not a
		// ServerPlayer.
		return InteractionResult.CONSUME;
	}

	/** Only creative players and the two kill damage types can hurt it. */
	@Override
	public boolean m_6673_(DamageSource source) {
		// A Player source whose m_7500_ is true is not ignored, and neither are the two listed
		// damage types; any other source makes this return true.
		if (source.m_7639_() instanceof Player player && player.m_7500_()) {
			return false;
		}
		return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Ignored sources never reach super.m_6469_, so the result for them is false.
		return !m_6673_(source) && super.m_6469_(source, amount);
	}

	/** Heals back to full health every tick on the server. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		// After the base tick, any m_21223_ below m_21233_ is set back to m_21233_, but only when
		// m_5776_ is false.
		if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
			this.m_21153_(this.m_21233_());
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
		// Does not push other entities
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Controller named imu, with a 5-tick transition, driven by idle.
		controllers.add(new AnimationController<>(this, "imu", 5, this::idle));
	}

	/**
	 * Always sets the looping IDLE clip and continues.
	 */
	private PlayState idle(AnimationState<ImuEntity> state) {
		return state.setAndContinue(IDLE);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
