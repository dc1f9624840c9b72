/*
 * Rideable entity with up to four seats and a health value kept in synched entity data, clamped to
 * 0..100 and saved under StringTable key 2376. Each tick, the side for which m_6109_ is true
 * steers it from a player driver's inputs. Other clients ease toward positions received through
 * m_6453_. On the server, passengers get effects every 20 ticks, and the entity damages itself
 * every 240 ticks while occupied with the high probe in fluid. Health reaching zero through
 * takeDamage runs destroy. An attack by a player for whom m_6144_ is true turns it back into a
 * coatItem stack that carries its health.
 */
package net.mcreator.voidcentury.misc;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CoatEntity extends Entity {
	/**
	 * Also the starting value, the clamp ceiling, and the fallback when a loaded tag lacks the
	 * health key.
	 */
	public static final float maxHealth = 100.0f;
	public static final String coatTagKey = "Coat";
	private static final int maxPassengers = 4;
	private static final int fullBrightness = 240;

	/**
	 * Synched float holding health, so clients read the same value the server sets.
	 */
	private static final EntityDataAccessor<Float> healthData = SynchedEntityData.m_135353_(CoatEntity.class, EntityDataSerializers.f_135029_);

	/**
	 * Remaining interpolation steps: m_6453_ sets it to 10, remote clients count it down, and it
	 * resets to 0 whenever m_6109_ is true.
	 */
	private int lerpSteps;
	private double targetX;
	private double targetY;
	private double targetZ;
	private float targetYaw;

	public CoatEntity(EntityType<? extends CoatEntity> type, Level level) {
		super(type, level);
		this.f_19850_ = true;
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(healthData, maxHealth);
	}

	public float getHealth() {
		return this.f_19804_.m_135370_(healthData);
	}

	public void setHealth(float value) {
		// Clamping keeps health in range: setting -5 stores 0 and setting 150 stores 100.
		this.f_19804_.m_135381_(healthData, Mth.m_14036_(value, 0.0f, maxHealth));
	}

	/**
	 * The sound plays on every hit. Because of the clamp, the zero check fires exactly when health
	 * has dropped to 0.
	 */
	public void takeDamage(float damage) {
		setHealth(getHealth() - damage);
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11773_, SoundSource.NEUTRAL, 1.0f, 0.7f);
		if (getHealth() <= 0.0f) {
			destroy();
		}
	}

	private void destroy() {
		// Particles are sent only from a ServerLevel, while the sound call runs on any side.
		if (m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123772_, m_20185_(), m_20186_() + 0.6, m_20189_(), 60, 1.2, 1.0, 1.2, 0.05);
		}
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11777_, SoundSource.NEUTRAL, 1.5f, 1.4f);
		// Passengers get a 600-tick effect here, before m_20153_ and m_146870_ run.
		for (Entity passenger : m_20197_()) {
			if (passenger instanceof LivingEntity living) {
				living.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 600));
			}
		}
		m_20153_();
		m_146870_();
	}

	/**
	 * Low probe: the fluid tag is tested at the block 0.3 above the entity's position.
	 */
	private boolean isInWater() {
		return m_9236_().m_6425_(BlockPos.m_274561_(m_20185_(), m_20186_() + 0.3, m_20189_())).m_205070_(FluidTags.f_13131_);
	}

	/**
	 * High probe: the same test 1.2 above the position, used for the stronger speed, particles,
	 * effects and self-damage.
	 */
	private boolean isHeadInWater() {
		return m_9236_().m_6425_(BlockPos.m_274561_(m_20185_(), m_20186_() + 1.2, m_20189_())).m_205070_(FluidTags.f_13131_);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if (m_6109_()) {
			// The controlling side drops any pending interpolation and moves with its own computed
			// motion.
			lerpSteps = 0;
			applyMotion();
			m_6478_(MoverType.SELF, m_20184_());
		} else if (m_9236_().m_5776_() && lerpSteps > 0) {
			// Each step covers a share of the remaining gap: 5 blocks over 10 steps moves 0.5,
			// leaving 4.5 over 9 steps, which is again 0.5, so motion is linear.
			m_6034_(m_20185_() + (targetX - m_20185_()) / lerpSteps,
					m_20186_() + (targetY - m_20186_()) / lerpSteps,
					m_20189_() + (targetZ - m_20189_()) / lerpSteps);
			// Mth.m_14177_ wraps the yaw difference so the turn goes the short way around.
			m_146922_(m_146908_() + Mth.m_14177_(targetYaw - m_146908_()) / lerpSteps);
			lerpSteps--;
		}

		if (m_9236_().m_5776_()) {
			if (isHeadInWater() && f_19797_ % 4 == 0) {
				m_9236_().m_7106_(ParticleTypes.f_123795_,
						m_20185_() + (f_19796_.m_188500_() - 0.5) * 2.4,
						m_20186_() + f_19796_.m_188500_() * 1.8,
						m_20189_() + (f_19796_.m_188500_() - 0.5) * 2.4,
						0.0, 0.05, 0.0);
			}
			// The client returns here, so the effect and damage logic below runs only on the
			// server.
			return;
		}

		if (f_19797_ % 20 == 0) {
			for (Entity passenger : m_20197_()) {
				if (passenger instanceof LivingEntity living) {
					// The 200-tick effect is renewed every 20 ticks, so it never runs out while
					// riding.
					living.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 200, 0, true, false, true));
					if (isHeadInWater()) {
						// This second effect is given only while the high probe is in fluid.
						living.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, true, false, false));
					}
				}
			}
		}
		// One damage per 240 ticks means a full 100-health coat lasts 24,000 ticks of occupied
		// submersion.
		if (f_19797_ % 240 == 0 && isHeadInWater() && !m_20197_().isEmpty()) {
			takeDamage(1.0f);
		}
	}

	private void applyMotion() {
		// Existing velocity decays to 85% each tick before new input is added.
		Vec3 motion = m_20184_().m_82490_(0.85);
		boolean inWater = isInWater();

		if (m_6688_() instanceof Player player) {
			float forward = player.f_20902_;
			float side = player.f_20900_;

			Vec3 look = Vec3.m_82498_(player.m_146909_(), player.m_146908_());
			double yawRad = Math.toRadians(player.m_146908_());
			Vec3 strafe = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));
			// Forward input follows the driver's look vector, including pitch, and side input
			// follows a horizontal vector built from yaw.
			Vec3 input = look.m_82490_(forward).m_82549_(strafe.m_82490_(side));
			// A combined input whose m_82556_ exceeds 1.0 goes through m_82541_, so pressing
			// forward and side together doesn't add both at full strength.
			if (input.m_82556_() > 1.0) {
				input = input.m_82541_();
			}
			// The added speed is 0.34 * 0.15 = 0.051 with both probes in fluid, 0.045 with only
			// the low probe, and 0.0075 out of fluid.
			double speed = inWater ? (isHeadInWater() ? 0.34 : 0.3) : 0.05;
			motion = motion.m_82549_(input.m_82490_(speed * 0.15));

			// The vehicle's yaw follows the driver's yaw, which also turns the seat offsets.
			m_146922_(player.m_146908_());
		}

		if (!inWater) {
			// Out of fluid, gravity subtracts 0.04 per tick.
			motion = motion.m_82520_(0.0, -0.04, 0.0);
		} else if (!isHeadInWater() && motion.f_82480_ > 0.0) {
			// When only the low probe is in fluid, upward velocity is zeroed, so the coat stops
			// rising once the high probe leaves the fluid.
			motion = new Vec3(motion.f_82479_, 0.0, motion.f_82481_);
		}

		m_20256_(motion);
	}

	@Override
	public void m_6453_(double targetX, double targetY, double targetZ, float targetYaw, float targetPitch, int steps, boolean teleport) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
		this.targetYaw = targetYaw;
		// The passed step count and teleport flag are ignored; every update eases in over 10
		// ticks.
		this.lerpSteps = 10;
	}

	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		// Returns PASS when m_36341_ is true or all four seats are taken.
		if (player.m_36341_() || m_20197_().size() >= maxPassengers) {
			return InteractionResult.PASS;
		}
		if (!m_9236_().m_5776_()) {
			// Only the server mounts the player; the client returns SUCCESS without mounting.
			return player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	protected boolean m_7310_(Entity passenger) {
		// Repeats the four-seat limit for any other mounting path.
		return m_20197_().size() < maxPassengers;
	}

	@Nullable
	@Override
	public LivingEntity m_6688_() {
		// Only a Player in the m_146895_ slot drives; otherwise applyMotion only damps and applies
		// gravity.
		return m_146895_() instanceof Player player ? player : null;
	}

	@Override
	protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
		// The indexOf result is clamped so that -1 becomes seat 0.
		int index = Math.max(0, m_20197_().indexOf(passenger));
		// Even seats sit at side -0.3 and odd seats at +0.3, and seats 0 and 1 sit 0.2 forward
		// while 2 and 3 sit 0.5 back, all rotated by the vehicle's yaw.
		double side = (index % 2 == 0) ? -0.3 : 0.3;
		double forward = (index < 2) ? 0.2 : -0.5;
		double yawRad = Math.toRadians(m_146908_());
		double cos = Math.cos(yawRad);
		double sin = Math.sin(yawRad);
		moveFunction.m_20372_(passenger,
				m_20185_() + side * cos - forward * sin,
				m_20186_() - 0.1 + passenger.m_6049_(),
				m_20189_() + side * sin + forward * cos);
	}

	@Override
	public Vec3 m_7688_(LivingEntity passenger) {
		// Riders are dismounted to a point one block above the entity's position.
		return new Vec3(m_20185_(), m_20186_() + 1.0, m_20189_());
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// These two damage types remove the entity at once, with no item and no dismount call.
		if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_)) {
			m_146870_();
			return true;
		}
		// Every other hit is ignored unless it lands on the server from a Player for whom m_6144_
		// is true and m_20363_ is false.
		if (m_9236_().m_5776_() || !(source.m_7639_() instanceof Player player) ||
				!player.m_6144_() || m_20363_(player)) {
			return false;
		}
		ItemStack drop = new ItemStack((ItemLike) net.mcreator.voidcentury.support.ItemRegistry.coatItem.get());
		// The item keeps the current health under the same key that m_7378_ reads.
		drop.m_41784_().m_128350_(StringTable.getString(2376), getHealth());
		// The stack goes to the world only if m_150110_().f_35937_ is false and m_36054_ does not
		// take it; when f_35937_ is true, no item is given.
		if (!player.m_150110_().f_35937_ && !player.m_150109_().m_36054_(drop)) {
			m_19983_(drop);
		}
		m_20153_();
		m_146870_();
		return true;
	}

	@Override
	public boolean m_6087_() {
		return !m_213877_();
	}

	@Override
	public boolean m_6094_() {
		return true;
	}

	@Override
	public boolean m_5829_() {
		return false;
	}

	@Override
	public boolean m_6783_(double distance) {
		return distance < 16384.0;
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// A tag without the key loads at full health.
		setHealth(tag.m_128441_(StringTable.getString(2376)) ? tag.m_128457_(StringTable.getString(2376)) : maxHealth);
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_(StringTable.getString(2376), getHealth());
	}
}
