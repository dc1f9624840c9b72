package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Ship entity carrying up to 8 passengers; the server sets its pose and state, clients
 *  snap to the synced values every tick. Boarding costs a fee. */
public class ShipEntity extends Entity {
	/**
	 * setPose only ever writes STATE_IDLE or STATE_LOCKED, and the checks below compare against
	 * these two values.
	 */
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_LOCKED = 2;
	public static final int MAX_PASSENGERS = 8;

	/**
	 * Only X and Z are synced because the height is fixed at 61 on both server and client.
	 */
	private static final EntityDataAccessor<Float> posX = SynchedEntityData.m_135353_(ShipEntity.class,
			EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> posZ = SynchedEntityData.m_135353_(ShipEntity.class,
			EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> yaw = SynchedEntityData.m_135353_(ShipEntity.class,
			EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Byte> stateData = SynchedEntityData.m_135353_(ShipEntity.class,
			EntityDataSerializers.f_135027_);

	public ShipEntity(EntityType<? extends ShipEntity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(posX, 0f);
		this.f_19804_.m_135372_(posZ, 0f);
		this.f_19804_.m_135372_(yaw, 0f);
		// A pose of (0, 0) is the default, and the client treats it as "no pose received yet" and
		// skips the snap.
		this.f_19804_.m_135372_(stateData, STATE_IDLE);
	}

	public byte getState() {
		return this.f_19804_.m_135370_(stateData);
	}

	/** Server: set the authoritative pose + state; client snaps to it every tick. */
	public void setPose(Vec3 pos, float rot, boolean yawLocked) {
		// Coordinates travel as floats, so clients see the position rounded to float precision.
		this.f_19804_.m_135381_(posX, (float) pos.f_82479_);
		this.f_19804_.m_135381_(posZ, (float) pos.f_82481_);
		this.f_19804_.m_135381_(yaw, rot);
		// A locked yaw maps to STATE_LOCKED, which refuses boarding and makes the hull particles
		// more frequent.
		this.f_19804_.m_135381_(stateData, yawLocked ? STATE_LOCKED : STATE_IDLE);
		// The ship always sits at a fixed height.
		m_6034_(pos.f_82479_, 61.0, pos.f_82481_);
		this.m_146922_(rot);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			float x = this.f_19804_.m_135370_(posX);
			float z = this.f_19804_.m_135370_(posZ);
			// A ship posed at exactly x = 0, z = 0 is never snapped on clients, because that value
			// means unset.
			if (x != 0 || z != 0) {
				// No interpolation: snap to the synced pose.
				m_6034_(x, 61.0, z);
				this.m_146922_(this.f_19804_.m_135370_(yaw));
			}
			spawnQuarterAuraParticles();
		} else if (!ShipRegistry.isRegistered(this)) {
			// not tracked by the registry: drop the riders and remove the ship
			this.m_20153_();
			this.m_146870_();
		}
	}

	/** Client: a particle above the hull — every 6 ticks while idle, every 2 ticks otherwise. */
	private void spawnQuarterAuraParticles() {
		boolean idle = this.getState() == STATE_IDLE;
		if (idle && this.f_19797_ % 6 != 0)
			return;
		// Idle ticks that pass the %6 check are also even, so idle gives one particle every 6
		// ticks and other states one every 2.
		if (this.f_19797_ % 2 != 0)
			return;
		Vec3 mote = localToWorld(0, 8.2, 5);
		this.m_9236_().m_7106_(ParticleTypes.f_123777_, mote.f_82479_, mote.f_82480_, mote.f_82481_, 0, 0.08, 0);
	}

	/** Local hull coords -> world: rotate by the ship yaw, translate to the ship position. */
	public Vec3 localToWorld(double lx, double ly, double lz) {
		// Example: yaw 90 gives cos 0 and sin 1, so local (0, y, 5) lands 5 blocks toward -X and 0
		// along Z.
		double r = Math.toRadians(this.m_146908_());
		double cos = Math.cos(r);
		double sin = Math.sin(r);
		return new Vec3(
				this.m_20185_() + lx * cos - lz * sin,
				this.m_20186_() + ly,
				this.m_20189_() + lx * sin + lz * cos);
	}

	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		// Sneaking players, and players already riding this ship, fall through to other
		// interactions.
		if (player.m_36341_() || player.m_20202_() == this)
			return InteractionResult.PASS;
		// The client only reports success; the checks, the fee and the mount all run on the
		// server.
		if (this.m_9236_().m_5776_())
			return InteractionResult.SUCCESS;
		if (!(player instanceof ServerPlayer sp))
			return InteractionResult.PASS;
		// The fee is checked last, so a locked or full ship turns players away without charging
		// them.
		if (this.getState() == STATE_LOCKED) {
			sp.m_5661_(Component.m_237115_(StringTable.getString(2402))
					.m_130940_(ChatFormatting.RED), true);
			return InteractionResult.CONSUME;
		}
		if (this.m_20197_().size() >= MAX_PASSENGERS) {
			sp.m_5661_(Component.m_237115_(StringTable.getString(2403))
					.m_130940_(ChatFormatting.RED), true);
			return InteractionResult.CONSUME;
		}
		// Charge the boarding fee.
		if (!net.mcreator.voidcentury.feature.belly.Belly.takeBelly(sp, 5000L)) {
			sp.m_5661_(Component.m_237110_(StringTable.getString(2404),
					net.mcreator.voidcentury.feature.belly.Belly.formatBelly(5000L)).m_130940_(ChatFormatting.RED), true);
			return InteractionResult.CONSUME;
		}
		// A player who can't be seated gets the fee back.
		if (!sp.m_20329_(this)) {
			net.mcreator.voidcentury.feature.belly.Belly.addBelly(sp, 5000L);
			return InteractionResult.CONSUME;
		}
		// The duration is shown in seconds with a minimum of 1, e.g. 10 ticks shows 1 and 600
		// ticks shows 30.
		sp.m_5661_(Component.m_237110_(StringTable.getString(2405),
				net.mcreator.voidcentury.feature.belly.Belly.formatBelly(5000L),
				Math.max(1, ShipRegistry.getDurationTicks() / 20)).m_130940_(ChatFormatting.GOLD), false);
		return InteractionResult.CONSUME;
	}

	@Override
	protected boolean m_7310_(Entity passenger) {
		// This must agree with the capacity check in the interaction handler, or boarding would
		// charge the fee and then fail to seat.
		return this.m_20197_().size() < MAX_PASSENGERS;
	}

	/** Seats riders in two groups of four along the hull, alternating sides. */
	@Override
	protected void m_19956_(Entity passenger, MoveFunction moveFunction) {
		// A passenger not in the list gets seat 0.
		int seat = Math.max(0, this.m_20197_().indexOf(passenger));
		// Worked seats (x, z): 0 → (-1, -21), 1 → (1, -21), 2 → (-1, -17), 3 → (1, -17), and 4-7
		// are the same pattern at z -33 and -29.
		double z = seat < 4 ? -19 : -31;
		z += seat % 4 < 2 ? -2 : 2;
		Vec3 pos = localToWorld((seat % 2 == 0 ? -1 : 1), 2.55, z);
		moveFunction.m_20372_(passenger, pos.f_82479_, pos.f_82480_ + passenger.m_6049_(), pos.f_82481_);
	}

	/** Server: dismount at the dock position; otherwise above the hull. */
	@Override
	public Vec3 m_7688_(LivingEntity entity) {
		// Only the server asks the registry for a dock; clients always use the spot 6 blocks above
		// the hull.
		BlockPos dock = this.m_9236_().m_5776_() ? null : ShipRegistry.getDockPos();
		return dock != null ? Vec3.m_82539_(dock) : localToWorld(0, 6, 0);
	}

	/**
	 * Left empty so that incoming position updates do not move the ship; the tick snap is the only
	 * client-side mover.
	 */
	@Override
	public void m_6453_(double x, double y, double z, float yr, float xr, int steps, boolean teleport) {
		// no client interpolation: the position comes from the synced pose
	}

	@Override
	public boolean m_142391_() {
		return false;
	}

	/** The model is much larger than the hitbox; widen the culling box. */
	@Override
	public AABB m_6921_() {
		return this.m_20191_().m_82377_(40, 8, 40);
	}

	@Override
	public boolean m_6783_(double distance) {
		// 65536 = 256 * 256.
		return distance < 65536;
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_5829_() {
		return false;
	}

	/**
	 * Returns true only when the ship was removed.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Only these two damage types remove the ship; anything else is ignored.
		if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_)) {
			this.m_146870_();
			return true;
		}
		return false;
	}

	/**
	 * Nothing is saved or loaded, so a reloaded ship has no pose or state and the server tick
	 * removes it unless ShipRegistry tracks it.
	 */
	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}
}
