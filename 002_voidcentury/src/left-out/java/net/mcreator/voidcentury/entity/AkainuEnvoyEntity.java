/*
 * Defines an NPC entity whose main job is to hand a clicking player to GovernmentAudience, passing
 * itself along. The constructor runs m_21530_ and then dresses the mob through MinePieceBridge.
 * checkSpawn filters placement, and m_6071_ sends each main-hand click either to a short Fleet
 * Admiral notice or to the audience. m_6673_ decides which damage sources count, m_6469_ consults
 * it before the base damage code, and m_8119_ restores health after each base tick.
 */
package net.mcreator.voidcentury.entity;

import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.shichibukai.GovernmentAudience;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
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
 * The Akainu Envoy.
 * <p>
 * A stationary, persistent NPC that cannot be pushed and heals back to full
 * health. Interacting with him opens the {@link GovernmentAudience}, unless
 * the player already is Fleet Admiral. He is dressed through
 * {@link MinePieceBridge}.
 */
public class AkainuEnvoyEntity extends PathfinderMob implements GeoEntity {

	/**
	 * Shared looping idle clip; static because every envoy plays the same one.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	/**
	 * GeckoLib per-instance animation cache, built from this entity and returned by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public AkainuEnvoyEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		this.m_21530_();
		// Called from the constructor after super has built the mob, so every instance created
		// through this type gets the same outfit.
		MinePieceBridge.dressAsFleetAdmiral(this);
	}

	/**
	 * Starts from the PathfinderMob base set and overrides three attributes, with 200.0, 0.0 and
	 * 1.0.
	 */
	public static AttributeSupplier.Builder attributes() {
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 200.0)
				.m_22268_(Attributes.f_22279_, 0.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	/**
	 * Spawn eggs, commands and events always pass; other spawns need a
	 * fitting block below and no other envoy within 200 blocks.
	 */
	public static boolean checkSpawn(EntityType<AkainuEnvoyEntity> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		// Summon reasons return before any world query, so eggs, commands and events skip both the
		// block test and the distance test below.
		if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.EVENT) {
			return true;
		}
		// Tests the block at pos.m_7495_() with m_60804_; a failing block stops the spawn before
		// the entity search runs.
		if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
			return false;
		}
		// A level that is not a ServerLevel yields false. Otherwise the spawn passes only when no
		// AkainuEnvoyEntity lies in the AABB of pos grown by m_82400_(200), so one envoy anywhere
		// in that box blocks another.
		return level instanceof ServerLevel server
				&& server.m_45976_(AkainuEnvoyEntity.class, new AABB(pos).m_82400_(200)).isEmpty();
	}

	@Override
	protected void m_8099_() {
		// Lower numbers win: FloatGoal at 0, then looking at players within 12 blocks, then idle
		// looking around; no movement goal is added.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 12f));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		// Off-hand clicks return PASS, so the rest runs once per click and only for the main hand.
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}
		// When m_5776_ is true the method answers SUCCESS at once; sound, notice and audience
		// happen only on the other side, where the player can be a ServerPlayer.
		if (this.m_9236_().m_5776_()) {
			return InteractionResult.SUCCESS;
		}
		if (player instanceof ServerPlayer sp) {
			// Checked before the sound call, so an admiral also hears nothing.
			if (Titles.isFleetAdmiral(sp)) {
				// A Fleet Admiral only gets a short notice, no audience
				sp.m_5661_(Component.m_237115_("voidcentury.audience.is_admiral")
						.m_130940_(ChatFormatting.GRAY), true);
				return InteractionResult.CONSUME;
			}
			// Plays the sound at the envoy's block position, with both float arguments at 0.7,
			// then opens the audience with this entity passed in.
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12508_, SoundSource.NEUTRAL, 0.7f, 0.7f);
			GovernmentAudience.open(sp, this);
		}
		// A player that is not a ServerPlayer still gets CONSUME, with no sound and no audience.
		return InteractionResult.CONSUME;
	}

	/** Only creative players and the two kill damage types can hurt him. */
	@Override
	public boolean m_6673_(DamageSource source) {
		// A true result means the source is ignored. A Player source whose m_7500_ is true gives
		// false, and so does either listed damage type; mobs, fire and other players all give
		// true.
		if (source.m_7639_() instanceof Player player && player.m_7500_()) {
			return false;
		}
		return !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Short-circuits on m_6673_, so ignored sources never reach the base damage code and the
		// result is false.
		return !m_6673_(source) && super.m_6469_(source, amount);
	}

	/** Heals back to full health every tick on the server. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs after super.m_8119_(), so a drop in m_21223_ during the tick is reset to m_21233_
		// before the tick ends; the guard skips the m_5776_ side and skips the set when the values
		// already match.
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
		// One controller named envoy, with a 5-tick transition, driven by idle.
		controllers.add(new AnimationController<>(this, "envoy", 5, this::idle));
	}

	/**
	 * Always sets the looping IDLE clip and continues, so the envoy has no other pose.
	 */
	private PlayState idle(AnimationState<AkainuEnvoyEntity> state) {
		return state.setAndContinue(IDLE);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
