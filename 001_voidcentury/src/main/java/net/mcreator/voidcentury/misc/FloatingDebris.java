package net.mcreator.voidcentury.misc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * A chunk of blocks moved as a single entity: it hovers, is flung along a gravity arc and
 * shatters on impact into particles, sounds and a few falling blocks.
 */
public class FloatingDebris extends Entity implements IEntityAdditionalSpawnData {
	private static final EntityDataAccessor<Integer> stateData = SynchedEntityData.m_135353_(FloatingDebris.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> angleData = SynchedEntityData.m_135353_(FloatingDebris.class, EntityDataSerializers.f_135029_);

	public static final int STATE_HOVERING = 0;
	public static final int STATE_FLYING = 1;
	public static final int STATE_SHATTERING = 2;

	private static final double GRAVITY = 0.05;
	private static final int MAX_TRAVEL_TICKS = 120;
	private static final double MAX_TURN_RADIANS = Math.toRadians(2.5);
	private static final int HOMING_TICKS = 30;
	private static final int MAX_FALLING_BLOCKS = 26;

	// Component offsets from the chunk center as flat xyz triples, parallel to blockStates.
	private float[] offsets = new float[0];
	private BlockState[] blockStates = new BlockState[0];

	private float radius = 0.5F;
	private int ownerId = -1;
	private Vec3 velocity = Vec3.f_82478_;
	private LivingEntity target;
	private int launchTick;
	private int flightTicks;
	private int shatterTicks;
	private Vec3 impactPos;
	// When false, the shards that fall off on impact have their drop disabled.
	private boolean preserveBlocks;

	// Client-only state.
	private int[] surfaceIndices;
	private int flightStartTick = -1;
	private double targetX;
	private double targetY;
	private double targetZ;
	private int interpolateTicks;

	public FloatingDebris(EntityType<? extends FloatingDebris> type, Level world) {
		super(type, world);
		this.f_19794_ = true;
	}

	/**
	 * Built on the server from an already-collected block set.
	 *
	 * @param preserveBlocks whether the falling shards spawned on impact keep their drop enabled
	 */
	public static FloatingDebris create(ServerLevel world, LivingEntity owner, List<BlockPos> blocks, List<BlockState> states, boolean preserveBlocks) {
		FloatingDebris debris = new FloatingDebris(net.mcreator.voidcentury.init.VoidCenturyModEntities.floatingDebrisEntity.get(), world);
		double cx = 0;
		double cy = 0;
		double cz = 0;
		for (BlockPos pos : blocks) {
			cx += pos.m_123341_() + 0.5;
			cy += pos.m_123342_() + 0.5;
			cz += pos.m_123343_() + 0.5;
		}
		int count = blocks.size();
		cx /= count;
		cy /= count;
		cz /= count;

		debris.offsets = new float[count * 3];
		debris.blockStates = new BlockState[count];
		float maxRadius = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = blocks.get(i);
			// Offsets locate each block's minimum corner, not its center, so readers add 0.5 to
			// reach the block center.
			debris.offsets[i * 3] = (float) (pos.m_123341_() - cx);
			debris.offsets[i * 3 + 1] = (float) (pos.m_123342_() - cy);
			debris.offsets[i * 3 + 2] = (float) (pos.m_123343_() - cz);
			BlockState state = states.get(i);
			// Any state carrying this property is stored with it forced to false.
			debris.blockStates[i] = state.m_61138_(BlockStateProperties.f_61362_)
					? state.m_61124_(BlockStateProperties.f_61362_, Boolean.valueOf(false)) : state;
			maxRadius = Math.max(maxRadius,
					(float) Math.sqrt(Math.pow(pos.m_123341_() + 0.5 - cx, 2) + Math.pow(pos.m_123342_() + 0.5 - cy, 2) + Math.pow(pos.m_123343_() + 0.5 - cz, 2)));
		}
		// Radius is the farthest block center plus half a block: a single block gives 0.5, and two
		// side-by-side blocks give 1.0.
		debris.radius = maxRadius + 0.5F;
		debris.ownerId = owner.m_19879_();
		debris.preserveBlocks = preserveBlocks;
		// Hover timing counts from tick 0, so launch() must first run within the entity's first
		// four ticks or the chunk drops.
		debris.launchTick = 0;
		debris.m_6034_(cx, cy, cz);
		world.m_7967_(debris);
		return debris;
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(stateData, STATE_HOVERING);
		this.f_19804_.m_135372_(angleData, 0F);
	}

	/** Moves toward the hover position by at least {@code speed} or 35% of the remaining distance. */
	public void launch(Vec3 targetPos, double speed) {
		// Refreshing launchTick here is what keeps the server tick from dropping a hovering chunk.
		this.launchTick = this.f_19797_;
		Vec3 diff = targetPos.m_82546_(this.m_20182_());
		double distance = diff.m_82553_();
		if (distance > 1.0E-3) {
			// At distance 10 and speed 1 the chunk moves 3.5 blocks; under distance 1 it snaps
			// onto the target because the fraction is capped at 1.
			this.m_146884_(this.m_20182_().m_82549_(diff.m_82490_(Math.min(1.0, Math.max(speed, distance * 0.35) / distance))));
		}
	}

	/**
	 * Flings the chunk along a gravity arc toward the impact point, leading a moving target.
	 * During the first {@code HOMING_TICKS} ticks of flight the heading also turns toward a living target.
	 *
	 * @param targetPos predicted impact position
	 * @param target    living entity being tracked, or null for a fixed area
	 * @param speed     intended horizontal speed in blocks/tick (sets the flight time)
	 */
	public void launchAt(Vec3 targetPos, LivingEntity target, double speed) {
		Vec3 start = this.m_20182_();
		double horizontal = Math.hypot(targetPos.f_82479_ - start.f_82479_, targetPos.f_82481_ - start.f_82481_);
		// Flight time never drops below 4 ticks and need not be a whole number.
		double ticks = Math.max(4.0, horizontal / speed);
		if (target != null) {
			// Leads the target by its horizontal motion over the flight time, capped at 25 ticks,
			// then recomputes the time for the new aim point.
			Vec3 aim = targetPos.m_82549_(target.m_20184_()
					.m_82542_(1, 0, 1)
					.m_82490_(Math.min(ticks, 25.0)));
			horizontal = Math.hypot(aim.f_82479_ - start.f_82479_, aim.f_82481_ - start.f_82481_);
			ticks = Math.max(4.0, horizontal / speed);
			targetPos = aim;
		}
		// Solve the vertical velocity from a parabolic trajectory with gravity.
		double vy = (targetPos.f_82480_ - start.f_82480_ + 0.025 * ticks * ticks) / ticks;
		this.velocity = new Vec3((targetPos.f_82479_ - start.f_82479_) / ticks, vy, (targetPos.f_82481_ - start.f_82481_) / ticks);
		this.target = target;
		this.flightTicks = 0;
		// Heading in degrees, synced to clients for rendering.
		this.f_19804_.m_135381_(angleData, (float) Math.toDegrees(Mth.m_14136_(-velocity.f_82479_, velocity.f_82481_)));
		this.f_19804_.m_135381_(stateData, STATE_FLYING);
	}

	public Vec3 getImpactPos() {
		return impactPos;
	}

	public float getRadius() {
		return radius;
	}

	/** How far the lowest component offset lies below the chunk center (never negative). */
	public float getDepthBelowCenter() {
		float lowest = 0.0F;
		for (int i = 1; i < offsets.length; i += 3) {
			lowest = Math.min(lowest, offsets[i]);
		}
		return -lowest;
	}

	public int getState() {
		return this.f_19804_.m_135370_(stateData);
	}

	// ---------------- Simulation ----------------

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) {
			clientTick();
			spawnClientParticles();
			return;
		}
		int state = getState();
		if (state == STATE_SHATTERING) {
			// Removal comes on the fifth shattering tick.
			if (++shatterTicks > 4)
				this.m_146870_();
			return;
		}
		if (state == STATE_HOVERING) {
			if (this.f_19797_ - launchTick > 3) { // not moved by launch() for over 3 ticks: start falling
				this.velocity = Vec3.f_82478_;
				this.target = null;
				this.f_19804_.m_135381_(stateData, STATE_FLYING);
			}
			return;
		}
		flightTicks++;
		// A chunk still flying after 120 ticks shatters where it is.
		if (flightTicks > MAX_TRAVEL_TICKS) {
			onImpact(this.m_20182_());
			return;
		}
		// Steer first, then apply gravity.
		steerTowardTarget();
		this.velocity = this.velocity.m_82520_(0, -GRAVITY, 0);
		Vec3 from = this.m_20182_();
		Vec3 to = from.m_82549_(velocity);
		Vec3 hit = findCollision(from, to);
		if (hit != null) {
			this.m_146884_(hit);
			onImpact(hit);
		} else {
			this.m_146884_(to);
			this.m_20256_(this.velocity);
		}
	}

	@Override
	public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		// Smoothing always finishes within one or two ticks, whatever step count arrives; yaw,
		// pitch and teleport are ignored.
		this.interpolateTicks = Math.max(1, Math.min(steps, 2));
	}

	/** Client-side position smoothing toward the last position sent by the server. */
	private void clientTick() {
		Vec3 goal = new Vec3(targetX, targetY, targetZ);
		if (getState() == STATE_FLYING) {
			// Free flight: keep simulating the arc locally and only pull toward the server
			// position when it has drifted noticeably.
			Vec3 predicted = this.m_20184_().m_82520_(0, -GRAVITY, 0);
			this.m_20256_(predicted);
			Vec3 pos = this.m_20182_().m_82549_(predicted);
			if (interpolateTicks > 0) {
				// Each server update is used once: drift up to 1.5 is kept, larger drift closes
				// 35% of the gap (4 off moves 1.4), and beyond 8 it snaps.
				double off = pos.m_82554_(goal);
				if (off > 1.5)
					pos = pos.m_82549_(goal.m_82546_(pos).m_82490_(off > 8.0 ? 1.0 : 0.35));
				interpolateTicks = 0;
			}
			this.m_146884_(pos);
		} else if (interpolateTicks > 0) {
			// Covers 1/n of the remaining gap per tick, so it lands on the goal after n ticks.
			this.m_146884_(this.m_20182_().m_82549_(goal.m_82546_(this.m_20182_()).m_82490_(1.0 / interpolateTicks)));
			interpolateTicks--;
		}
	}

	private void steerTowardTarget() {
		if (target != null && target.m_6084_() && flightTicks <= HOMING_TICKS) {
			Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
			double current = Math.atan2(velocity.f_82481_, velocity.f_82479_);
			double desired = Math.atan2(to.f_82481_, to.f_82479_);
			// Turns at most 2.5 degrees per tick, so 75 degrees over the homing window.
			double turn = Mth.m_14008_(Mth.m_14175_(Math.toDegrees(desired - current)),
					-Math.toDegrees(MAX_TURN_RADIANS), Math.toDegrees(MAX_TURN_RADIANS));
			double rad = current + Math.toRadians(turn);
			double speed = Math.hypot(velocity.f_82479_, velocity.f_82481_);
			// Horizontal speed and vertical velocity are kept; only the horizontal heading
			// rotates.
			velocity = new Vec3(Math.cos(rad) * speed, velocity.f_82480_, Math.sin(rad) * speed);
		}
	}

	/** Earliest collision along the step: living entities (except the owner and protected ones), then blocks. */
	private Vec3 findCollision(Vec3 from, Vec3 to) {
		double margin = getCollisionMargin();
		double segmentLength = to.m_82546_(from).m_82553_();
		// t is the hit's fraction along from..to; the earliest hit wins.
		double t = 2.0; // > 1 means "not hit this step"
		Entity owner = this.m_9236_().m_6815_(ownerId);

		for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class,
				new AABB(from, to).m_82400_(margin),
				e -> e.m_6084_() && !e.m_5833_() && e.m_19879_() != ownerId
						&& !net.mcreator.voidcentury.support.PlayerSkillHelper.isProtectedEntity(e) && (owner == null || !e.m_20365_(owner)))) {
			AABB box = entity.m_20191_().m_82400_(margin);
			// A chunk already overlapping an entity's widened box stops where it is.
			if (box.m_82390_(from))
				return from;
			Optional<Vec3> clip = box.m_82371_(from, to);
			if (clip.isPresent())
				t = Math.min(t, clip.get().m_82554_(from) / Math.max(1.0E-6, segmentLength));
		}
		BlockHitResult blockHit = null;
		for (Vec3 offset : new Vec3[]{Vec3.f_82478_, new Vec3(0, -margin * 0.7, 0)}) {
			// The second pass shifts both endpoints down so the lower part of the chunk
			// also collides with blocks.
			blockHit = this.m_9236_().m_45547_(new ClipContext(from.m_82549_(offset), to.m_82549_(offset), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
				// The hit is shifted back up so its fraction is measured on the unshifted segment.
				Vec3 hitLocal = blockHit.m_82450_().m_82546_(offset);
				t = Math.min(t, hitLocal.m_82554_(from) / Math.max(1.0E-6, segmentLength));
			}
		}
		return t <= 1.0 ? from.m_82549_(to.m_82546_(from).m_82490_(t)) : null;
	}

	private double getCollisionMargin() {
		// Hit margin scales with the chunk's size, within fixed bounds.
		return Mth.m_14008_(radius * 0.7, 0.8, 6.0);
	}

	private void onImpact(Vec3 pos) {
		this.impactPos = pos;
		// State switches before effects so the next server tick starts the shatter countdown.
		this.f_19804_.m_135381_(stateData, STATE_SHATTERING);
		ServerLevel world = (ServerLevel) this.m_9236_();

		BlockState dominant = getDominantBlockState();
		SoundType sound = dominant.m_60827_();
		world.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound.m_56775_(), SoundSource.HOSTILE, 3.0F, 0.5F);
		world.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.75F);
		if (dominant.m_204336_(BlockTags.f_13090_) || dominant.m_204336_(BlockTags.f_13106_)
				|| dominant.m_204336_(BlockTags.f_13096_) || dominant.m_204336_(BlockTags.f_13097_)) {
			world.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12601_, SoundSource.HOSTILE, 2.5F, 0.55F);
		}
		// More breakup effects on bigger chunks.
		double scale = radius;
		Set<BlockState> shown = new HashSet<>();
		// Samples about 24 components evenly and shows at most 6 distinct states.
		int stride = Math.max(1, blockStates.length / 24);
		for (int i = 0; i < blockStates.length && shown.size() < 6; i += stride) {
			if (!blockStates[i].m_60795_() && shown.add(blockStates[i])) {
				world.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, blockStates[i]), pos.f_82479_, pos.f_82480_, pos.f_82481_,
						(int) Math.min(80, 20 + scale * 8), scale * 0.5, scale * 0.4, scale * 0.5, 0.2);
			}
		}
		world.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
				(int) Math.min(8, 2 + scale), scale * 0.5, scale * 0.3, scale * 0.5, 0);
		world.m_8767_(ParticleTypes.f_123777_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
				(int) Math.min(30, 8 + scale * 3), scale * 0.6, scale * 0.3, scale * 0.6, 0.02);
		// A handful of shards come loose as real falling blocks, sampled evenly across the chunk
		// from a random starting index.
		int scatterStride = Math.max(1, blockStates.length / MAX_FALLING_BLOCKS);
		int scattered = 0;
		for (int i = this.f_19796_.m_188503_(scatterStride); i < blockStates.length && scattered < MAX_FALLING_BLOCKS; i += scatterStride) {
			BlockState state = blockStates[i];
			if (!state.m_60815_())
				continue;
			Vec3 off = new Vec3(offsets[i * 3] + 0.5, offsets[i * 3 + 1] + 0.5, offsets[i * 3 + 2] + 0.5);
			// Shards start 60% of the way out from the impact point and 0.6 above it.
			Vec3 loose = pos.m_82549_(off.m_82490_(0.6)).m_82520_(0, 0.6, 0);
			BlockPos dropAt = BlockPos.m_274446_(loose);
			if (!world.m_8055_(dropAt).m_60795_())
				continue;
			FallingBlockEntity falling = FallingBlockEntity.m_201971_(world, dropAt, state);
			falling.f_31942_ = 560;
			falling.f_31943_ = false;
			if (!preserveBlocks)
				falling.m_272001_();
			// Fling outward from the chunk center (random direction for central pieces) and upward.
			Vec3 horizontal = off.m_82542_(1, 0, 1);
			// A piece with almost no horizontal offset would normalize to nothing, so it gets a
			// random direction.
			falling.m_20256_((horizontal.m_82556_() < 1.0E-4
					? new Vec3(this.f_19796_.m_188500_() - 0.5, 0, this.f_19796_.m_188500_() - 0.5) : horizontal).m_82541_()
					.m_82490_(0.25 + this.f_19796_.m_188500_() * 0.35)
					.m_82520_(0, 0.35 + this.f_19796_.m_188500_() * 0.3, 0));
			scattered++;
		}
	}

	/** Most common block in the chunk; picks the impact sounds. */
	private BlockState getDominantBlockState() {
		Map<Block, Integer> counts = new HashMap<>();
		// An empty chunk falls back to the default state of Blocks.f_50493_.
		BlockState dominant = blockStates.length > 0 ? blockStates[0] : Blocks.f_50493_.m_49966_();
		int best = 0;
		for (BlockState state : blockStates) {
			// Counts by block, not state; on a tie the first block to reach the count wins, and
			// the state returned is the one that raised it.
			int count = counts.merge(state.m_60734_(), 1, Integer::sum);
			if (count > best) {
				best = count;
				dominant = state;
			}
		}
		return dominant;
	}

	// ---------------- Client effects ----------------

	private void spawnClientParticles() {
		int state = getState();
		if (state == STATE_SHATTERING || blockStates.length == 0)
			return;
		// Occasional dust falling from a random component while hovering.
		if (state == STATE_HOVERING && this.f_19797_ % 2 == 0) {
			// Dust falls every other tick from one random component.
			int i = this.f_19796_.m_188503_(blockStates.length);
			if (!blockStates[i].m_60795_()) {
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockStates[i]),
						this.m_20185_() + offsets[i * 3] + 0.5,
						this.m_20186_() + offsets[i * 3 + 1],
						this.m_20189_() + offsets[i * 3 + 2] + 0.5,
						0, -0.1, 0);
			}
		}
		if (state == STATE_FLYING) {
			this.m_9236_().m_7106_(ParticleTypes.f_123777_,
					this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * radius,
					this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * radius,
					this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * radius,
					0, 0.01, 0);
		}
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		// Records the first client tick in flight, only once, since flightStartTick is never
		// reset.
		if (stateData.equals(key) && this.m_9236_().f_46443_ && flightStartTick < 0 && getState() == STATE_FLYING)
			flightStartTick = this.f_19797_;
	}

	/**
	 * Renderer-side animation value (ticks + partial ticks): a small sine sway before flight,
	 * then growing linearly from the start of flight, more slowly for bigger chunks.
	 */
	public float getBobOffset(float partialTick) {
		float t = this.f_19797_ + partialTick;
		if (flightStartTick < 0)
			return Mth.m_14031_(t * 0.15F) * 2.5F;
		// 9 per tick for radius up to 1.5; radius 3 halves it to 4.5.
		return (t - flightStartTick) * 9F / Math.max(1.0F, radius / 1.5F);
	}

	public float getAngle() {
		return this.f_19804_.m_135370_(angleData);
	}

	/** Flat xyz component offsets relative to the chunk center (length = 3 * size). */
	public float[] getOffsets() {
		// Returns the live array, shared with callers.
		return offsets;
	}

	public BlockState[] getBlockStates() {
		return blockStates;
	}

	public int getBlockCount() {
		return blockStates.length;
	}

	/** Cached indices of components exposed on at least one side; the rest are fully enclosed. */
	public int[] getSurfaceIndices() {
		if (surfaceIndices != null)
			return surfaceIndices;
		// A component is interior only if it occludes and all six neighbor offsets exist and occlude.
		Map<Long, BlockState> grid = new HashMap<>();
		for (int i = 0; i < blockStates.length; i++)
			grid.put(BlockPos.m_121882_(Math.round(offsets[i * 3]), Math.round(offsets[i * 3 + 1]), Math.round(offsets[i * 3 + 2])), blockStates[i]);
		int[] surface = new int[blockStates.length];
		int count = 0;
		for (int i = 0; i < blockStates.length; i++) {
			int x = Math.round(offsets[i * 3]);
			int y = Math.round(offsets[i * 3 + 1]);
			int z = Math.round(offsets[i * 3 + 2]);
			boolean interior = blockStates[i].m_60815_();
			for (int[] d : new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
				if (!interior)
					break;
				BlockState neighbor = grid.get(BlockPos.m_121882_(x + d[0], y + d[1], z + d[2]));
				interior = neighbor != null && neighbor.m_60815_();
			}
			if (!interior)
				surface[count++] = i;
		}
		return surfaceIndices = Arrays.copyOf(surface, count);
	}

	// ---------------- Entity plumbing ----------------

	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		// Field order must match readSpawnData exactly: count, radius, then three offset floats
		// and a state id per component.
		buffer.m_130130_(blockStates.length);
		buffer.writeFloat(radius);
		for (int i = 0; i < blockStates.length; i++) {
			buffer.writeFloat(offsets[i * 3]);
			buffer.writeFloat(offsets[i * 3 + 1]);
			buffer.writeFloat(offsets[i * 3 + 2]);
			buffer.m_130130_(Block.m_49956_(blockStates[i]));
		}
	}

	@Override
	public void readSpawnData(FriendlyByteBuf buffer) {
		// Owner, velocity, target and preserveBlocks are not sent, so clients never hold them.
		int size = buffer.m_130242_();
		this.radius = buffer.readFloat();
		this.offsets = new float[size * 3];
		this.blockStates = new BlockState[size];
		for (int i = 0; i < size; i++) {
			offsets[i * 3] = buffer.readFloat();
			offsets[i * 3 + 1] = buffer.readFloat();
			offsets[i * 3 + 2] = buffer.readFloat();
			blockStates[i] = Block.m_49803_(buffer.m_130242_());
		}
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_7378_(CompoundTag compound) {
	}

	@Override
	protected void m_7380_(CompoundTag compound) {
	}

	@Override
	public boolean m_142391_() {
		return false;
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_6128_() {
		return true;
	}
}
