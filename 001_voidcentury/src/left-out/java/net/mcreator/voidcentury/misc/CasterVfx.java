/*
 * Holds the per-cast state of one living caster on the server, with the helpers an ability uses to
 * aim, move, hit and decorate its attacks. The constructor captures several values once: the
 * level, the owner's persistent tag, a target (a mob's own, or the result of a 40-block ray), a
 * size scale of at least 1, and body measurements. Later calls read and write that same tag. They
 * use it to pass parameters to the shared attack, knockback and block-breaking procedures, and to
 * keep state between ticks: the saved target point, the projectile position and direction, the
 * leap end tick, cached colours and per-key throttle ticks. Damage goes through spawnAreaAttack,
 * particles through the per-tick budget in spawnParticles, and models through the override check
 * in playModelRaw. The constructor casts the owner's level to ServerLevel, so it needs a
 * server-side owner.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.api.IAnimatableEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.minepiece.procedures.KnockbackProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.RotateEntityProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each instance is tied to one owner. Its target and override table are fixed at construction, so
 * a new instance is needed to pick up a changed target or ability id.
 */
public final class CasterVfx {

	/**
	 * Attack kinds written to the kind key before RangeAttackProcedure runs. spawnAreaAttack also
	 * compares the kind against SLASH_KIND, VORTEX_KIND and IMPACT_KIND to choose the impact
	 * model.
	 */
	public static final int BURST_KIND = 4;
	public static final int PULSE_KIND = 5;
	public static final int SLASH_KIND = 8;
	public static final int IMPACT_KIND = 9;
	public static final int SHOCK_KIND = 10;
	public static final int VORTEX_KIND = 12;

	/**
	 * The level passed in is handed to the procedures. serverLevel is the owner's own level, used
	 * for queries, particles and sounds.
	 */
	public final LevelAccessor level;
	public final ServerLevel serverLevel;
	public final LivingEntity owner;
	public final boolean isPlayer;
	/**
	 * The owner's persistent tag. Most methods use it as a shared parameter block and as storage
	 * that outlives a single call.
	 */
	public final CompoundTag data;
	/**
	 * Fixed at construction and may be null. Aiming, saved positions and homing all fall back to
	 * forward() or eyePosition() when it is null.
	 */
	public final LivingEntity target;
	/**
	 * At least 1.0. Radii, particle sizes, ranges and sound volume are multiplied by it or by a
	 * root of it.
	 */
	public final double scale;
	/**
	 * For players, each value is the larger of the scaled dimension from PlayerScaleHandler and
	 * the entity's own value, so scaling can only enlarge it.
	 */
	public final float eyeHeight;
	public final float width;

	/**
	 * Null when the ability id has no table. When non-null, only model keys listed in it are
	 * played, and throttleFx always refuses.
	 */
	private final Map<String, OverrideTable.Override> overrides;

	CasterVfx(LevelAccessor level, LivingEntity owner) {
		this.level = level;
		this.serverLevel = (ServerLevel) owner.m_9236_();
		this.owner = owner;
		this.isPlayer = owner instanceof Player;
		this.data = owner.getPersistentData();
		// Mobs use the result of m_5448_. Every other entity, players included, gets the living
		// entity hit by findTarget's ray, or null.
		this.target = owner instanceof Mob mob ? mob.m_5448_() : findTarget(owner);
		// Clamped so that a smaller caster never shrinks effects below base size; a returned size
		// of 0.5 becomes 1.0.
		this.scale = Math.max(1.0, ReturnEntitySizeProcedure.execute(owner));
		EntityDimensions dimensions = owner instanceof Player player ? PlayerScaleHandler.getFinalDimensions(player) : null;
		this.eyeHeight = dimensions != null ? Math.max(dimensions.f_20378_, owner.m_20206_()) : owner.m_20206_();
		this.width = dimensions != null ? Math.max(dimensions.f_20377_, owner.m_20205_()) : owner.m_20205_();
		// The ability id is stored as a double and rounded before lookup, so 3.9999 selects table
		// 3 only after rounding to 4.
		this.overrides = OverrideTable.forAbility((int) Math.round(data.m_128459_(ovf.lkt(1276))));
	}

	/**
	 * Casts a 40-block ray along the look vector from the eye point, using PlayerScaleHandler's
	 * eye for players. The search box is the bounding box stretched 40 blocks forward and grown by
	 * 1.5 on each side. Only living entities that pass m_6084_ and fail m_5833_ count, with a 0.3
	 * margin. Returns null when nothing qualifies.
	 */
	private static LivingEntity findTarget(LivingEntity entity) {
		Vec3 origin = entity instanceof Player player ? PlayerScaleHandler.getCurrentEyePosition(player) : entity.m_146892_();
		Vec3 look = entity.m_20154_();
		AABB box = entity.m_20191_().m_82369_(look.m_82490_(40.0)).m_82400_(1.5);
		EntityHitResult result = ProjectileUtil.m_150175_(entity.m_9236_(), entity, origin, origin.m_82549_(look.m_82490_(40.0)), box,
				entity2 -> entity2 instanceof LivingEntity entity3 && (entity3.m_6084_() && !entity2.m_5833_()), 0.3F);
		return result != null && result.m_82443_() instanceof LivingEntity entity1 ? entity1 : null;
	}

	/**
	 * Clips a 32-block ray against block colliders, ignoring fluids and the owner, and returns the
	 * point where the ray stops. Only saveTargetPosition uses it, for a player who has no target.
	 */
	private Vec3 eyePosition() {
		Vec3 origin = owner instanceof Player player ? PlayerScaleHandler.getCurrentEyePosition(player) : owner.m_146892_();
		return serverLevel.m_45547_(new ClipContext(origin, origin.m_82549_(owner.m_20154_().m_82490_(32.0)),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)).m_82450_();
	}

	/**
	 * Post-increment on a double-valued tag entry. The caller gets the old value, so the first
	 * call on a fresh tag returns 0 and leaves 1 behind.
	 */
	public int nextCounter() {
		int count = (int) data.m_128459_(ovf.lkt(2070));
		data.m_128347_(ovf.lkt(2070), count + 1);
		return count;
	}

	/**
	 * Removing both colour keys means the next cast's resolveColor and loadColor start from
	 * defaults rather than the previous cast's tint.
	 */
	public void resetState() {
		data.m_128473_(ovf.lkt(4286));
		data.m_128473_(ovf.lkt(4287));
		if (isPlayer) {
			CombatEffectHelper.resetTimer(owner);
			CooldownActiveCheck.reset(owner);
		} else {
			// For non-players this zeroes the ability-id key that the constructor reads, so a
			// later CasterVfx gets the table for id 0.
			data.m_128347_(ovf.lkt(1276), 0.0);
		}
	}

	/**
	 * Spawns particles at the body centre, then routes the animation name three ways: to tracking
	 * clients for players, directly for IAnimatableEntity, and otherwise through a reflective call
	 * to a one-String method looked up by name.
	 */
	public void playAnimation(String animation) {
		spawnSphere(ParticleTypes.f_123810_, center(), 2.2, 18);
		spawnParticles(ParticleTypes.f_123808_, center().f_82479_, center().f_82480_, center().f_82481_, 10, 0.4, 0.5, 0.4, 0.3);
		if (isPlayer) {
			DodgeStatePacket.sendToTracking(owner, animation);
		} else if (owner instanceof IAnimatableEntity entity) {
			entity.setAnimation(animation);
		} else {
			try {
				// If the entity class lacks the method, or the call fails reflectively, the
				// exception is swallowed and only the particles remain.
				owner.getClass().getMethod(ovf.lkt(4288), String.class).invoke(owner, animation);
			} catch (ReflectiveOperationException ignored) {
			}
		}
	}

	/**
	 * The effect lasts 5 ticks at amplifier 4 with no ambient flag or particles, so holding a
	 * caster still for longer needs a call on each of those ticks.
	 */
	public void freezeEntity() {
		if (owner instanceof Mob mob) {
			mob.m_21573_().m_26573_();
		}
		owner.f_19789_ = 0.0F;
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 4, false, false));
	}

	public void faceTarget() {
		if (target != null) {
			// Aims at the target's mid-height rather than its feet.
			rotateToward(target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0));
		}
	}

	/**
	 * Players are never turned here. For others, RotateEntityProcedure sets the yaw, which is then
	 * copied into every rotation field listed so they agree for this tick.
	 */
	public void rotateToward(Vec3 point) {
		if (isPlayer)
			return;
		RotateEntityProcedure.execute(point.f_82479_, point.f_82480_, point.f_82481_, owner);
		float yaw = owner.m_146908_();
		owner.m_5618_(yaw);
		owner.m_5616_(yaw);
		owner.f_19859_ = yaw;
		owner.f_20884_ = yaw;
		owner.f_20886_ = yaw;
	}

	public void saveTargetPosition() {
		// Priority order: the live target's position; for a target-less player, the block hit by a
		// 32-block look ray; otherwise 4 blocks ahead on the horizontal forward vector.
		Vec3 pos = target != null ? target.m_20182_() : isPlayer ? eyePosition() : owner.m_20182_().m_82549_(forward().m_82490_(4.0));
		data.m_128347_(ovf.lkt(4289), pos.f_82479_);
		data.m_128347_(ovf.lkt(4290), pos.f_82480_);
		data.m_128347_(ovf.lkt(4291), pos.f_82481_);
	}

	/**
	 * Returns whatever saveTargetPosition last wrote. On a tag with no saved point this reads as
	 * the origin.
	 */
	public Vec3 loadTargetPosition() {
		return new Vec3(data.m_128459_(ovf.lkt(4289)), data.m_128459_(ovf.lkt(4290)), data.m_128459_(ovf.lkt(4291)));
	}

	public Vec3 center() {
		// Half of eyeHeight above the feet, so a caster with eyeHeight 1.8 gets a centre 0.9 above
		// its position.
		return owner.m_20182_().m_82520_(0.0, eyeHeight * 0.5, 0.0);
	}

	/**
	 * Always horizontal and unit length. Players flatten their look vector; when they look almost
	 * straight up or down (squared horizontal length under 0.0001), +Z is used instead of
	 * normalising a near-zero vector.
	 */
	public Vec3 forward() {
		if (isPlayer) {
			Vec3 look = owner.m_20154_();
			Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
			return flat.m_82556_() < 0.0001 ? new Vec3(0.0, 0.0, 1.0) : flat.m_82541_();
		}
		// Degrees to radians: a yaw of 90 becomes about 1.571 before the trigonometric pair is
		// applied.
		float rad = owner.m_146908_() * ((float) Math.PI / 180F);
		return new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
	}

	/**
	 * Players without a target keep their full 3D look direction. Mobs without one use the flat
	 * forward(). With a target, the result is the unit vector from centre() to the target's
	 * mid-height, falling back to forward() when the two points coincide.
	 */
	public Vec3 aimDirection() {
		if (isPlayer && target == null) {
			return owner.m_20154_();
		}
		if (target == null) {
			return forward();
		}
		Vec3 toTarget = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(center());
		return toTarget.m_82556_() < 0.0001 ? forward() : toTarget.m_82541_();
	}

	/**
	 * Only Mob instances change equipment. The drop chance of 0 keeps the item from dropping, and
	 * the flag key records that unequipItem has something to clear.
	 */
	public void equipItem(Item item) {
		if (owner instanceof Mob mob) {
			mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
			mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
			data.m_128379_(ovf.lkt(4292), true);
		}
	}

	/**
	 * Applies to any non-player, even one equipItem skipped, and always removes the flag key.
	 */
	public void unequipItem() {
		if (isPlayer)
			return;
		owner.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		data.m_128473_(ovf.lkt(4292));
	}

	public void setVelocity(Vec3 velocity) {
		// knockbackEntity sets the same f_19864_ flag after changing motion. The two steps are
		// kept together here.
		owner.m_20256_(velocity);
		owner.f_19864_ = true;
	}

	public double healthRatio() {
		// The divisor is at least 1, so health 10 of max 20 gives 0.5, while a max of 0.5 divides
		// by 1 instead.
		return owner.m_21223_() / Math.max(1.0F, owner.m_21233_());
	}

	/**
	 * Writes damage, radius, height, kind and flag to the tag, runs RangeAttackProcedure at the
	 * centre, then puts kind and flag back to 0/false so later procedure calls do not inherit
	 * them. After that, it may add impact visuals.
	 */
	public void spawnAreaAttack(Vec3 center, double damage, double radius, double height, int kind, boolean flag) {
		if (isPlayer) {
			// Only players get the combat multiplier. Non-players instead have 60% written, so 20
			// becomes 12. The local damage keeps the unreduced value for the impact size below.
			damage *= CombatEffectHelper.getCombatMultiplier(owner);
		}
		data.m_128347_(ovf.lkt(2064), isPlayer ? damage : damage * 0.6);
		// The stored radius is pre-multiplied by scale: radius 3 at scale 2 is written as 6.
		data.m_128347_(ovf.lkt(2085), radius * scale);
		data.m_128347_(ovf.lkt(2086), height);
		data.m_128347_(ovf.lkt(1307), kind);
		data.m_128379_(ovf.lkt(2063), flag);
		RangeAttackProcedure.execute(level, center.f_82479_, center.f_82480_, center.f_82481_, owner);
		data.m_128347_(ovf.lkt(1307), 0.0);
		data.m_128379_(ovf.lkt(2063), false);
		// Visuals run at most once per game tick per owner: a second call in the same tick, such
		// as further spawnBeam steps, stops here after dealing damage.
		if (data.m_128454_(ovf.lkt(4293)) == serverLevel.m_46467_())
			return;
		// Visuals also need some living entity other than the owner within 60% of the scaled
		// radius. The tick is recorded only after that check passes.
		if (serverLevel.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius * scale * 0.6),
				entity -> entity != owner && entity.m_6084_()).isEmpty())
			return;
		data.m_128356_(ovf.lkt(4293), serverLevel.m_46467_());
		// Impact size scales with damage: a damage of 24 gives spawnImpact a size of 2.
		spawnImpact(center, damage / 12.0);
		Vec3 forward = forward();
		double sqrt = Math.sqrt(scale);
		// Enhanced casters always get the same model in 0xF4F4FF with a random yaw between -90 and
		// 90. Otherwise a model is chosen only for the slash, vortex and impact kinds, each with
		// its own offset, size, colour and timing.
		if (enhanced) {
			playModel(ovf.lkt(4294), center, forward, owner.m_217043_().m_188501_() * 180.0F - 90.0F, 1.6 * sqrt, 16053503, 6, 10);
		} else if (kind == SLASH_KIND) {
			playModel(ovf.lkt(4295), center, forward, 0.0F, 1.4 * sqrt, colorOrWhite((ParticleOptions) null), 7, 10);
		} else if (kind == VORTEX_KIND) {
			playModel(ovf.lkt(4013), center.m_82520_(0.0, -0.6 * sqrt, 0.0), forward, owner.m_217043_().m_188501_() * 360.0F, 1.3 * sqrt,
					12445951, 30, 24);
		} else if (kind == IMPACT_KIND) {
			playModel(ovf.lkt(3437), center.m_82520_(0.0, -0.4, 0.0), forward, owner.m_217043_().m_188501_() * 360.0F, 0.8 * sqrt, 10148095, 5, 8);
		}
	}

	/**
	 * Maps one particle registry id string to another. spawnParticles swaps the type only when the
	 * mapped id resolves to a ParticleOptions.
	 */
	private static final Map<String, String> PARTICLE_REMAP = Map.of(ovf.lkt(4331), ovf.lkt(4332), ovf.lkt(4333), ovf.lkt(4334));
	private static final String TICK_KEY = "voidcentury_vfx_tick";
	private static final String TINT_KEY = "voidcentury_tint";
	private static final String SHADE_KEY = "voidcentury_shade";

	/**
	 * Set by markEnhanced and never cleared in this class. When true, most model choices switch to
	 * fixed 0xF4F4FF variants.
	 */
	private boolean enhanced;

	/**
	 * Distinct powers of two, so they can be combined with bitwise OR into one int.
	 */
	public static final int FLAG_GROUND = 1;
	public static final int FLAG_AIR = 2;
	public static final int FLAG_WATER = 4;
	public static final int FLAG_FIRE = 8;
	public static final int FLAG_ICE = 16;
	public static final int FLAG_LIGHT = 32;

	/**
	 * Used three ways: as the fraction of requested particles actually sent, as the pass threshold
	 * for single (count 0) requests, and as the exponent applied to scale for particle size.
	 */
	private static final double PARTICLE_SCALE = 0.6;
	private static final double DAMPING = 0.6;
	/**
	 * A shared cap across all spawnParticles calls for this owner within one game tick.
	 */
	private static final int MAX_PARTICLES_PER_TICK = 90;

	/**
	 * Checked by spawnImpact and spawnSphere to skip their coloured models and some client
	 * effects.
	 */
	public boolean suppressEffects;

	/**
	 * Only skips the first three particle calls in spawnImpact. Block debris and models still
	 * appear.
	 */
	public boolean suppressParticles;

	private static final String FX_SPENT_KEY = "voidcentury_fx_spent";
	private static final String FX_SPENT_TICK_KEY = "voidcentury_fx_spent_tick";

	/**
	 * Every particle in this class passes through here. It remaps the type if listed, charges a
	 * per-owner per-tick budget, optionally sends a ModParticles variant first, and sends the rest
	 * as the given type.
	 */
	private void spawnParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_());
		String remapped = key == null ? null : PARTICLE_REMAP.get(key.toString());
		if (remapped != null && ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(remapped)) instanceof ParticleOptions options1) {
			options = options1;
		}

		// per-tick particle budget for this entity
		long tick = serverLevel.m_46467_();
		// The counter resets on the first call of each new game tick, so the budget of 90 is per
		// tick, not per cast.
		if (data.m_128454_(ovf.lkt(4296)) != tick) {
			data.m_128356_(ovf.lkt(4296), tick);
			data.m_128405_(ovf.lkt(4297), 0);
		}
		int spawned = data.m_128451_(ovf.lkt(4297));

		// A request for 10 becomes round(6.0) = 6. Requests of 0 cost 1 and are then dropped about
		// 40% of the time, when the random value exceeds 0.6.
		int budget = count == 0 ? 1 : Math.max(1, (int) Math.round(count * PARTICLE_SCALE));
		if (count == 0 && owner.m_217043_().m_188500_() > PARTICLE_SCALE)
			return;
		// With 88 already sent this tick, the 6 above is cut to 2. Once 90 is reached, every later
		// request in the tick returns here.
		budget = Math.min(budget, MAX_PARTICLES_PER_TICK - spawned);
		if (budget <= 0)
			return;
		// The whole budget is charged before sending, even if part of it then goes to the
		// ModParticles variant.
		data.m_128405_(ovf.lkt(4297), spawned + budget);

		ModParticles kind = ModParticles.forOptions(options, owner.m_217043_());
		if (kind != null) {
			ModParticles.SpawnParams params = kind.scaled(Math.pow(scale, PARTICLE_SCALE));
			// For count 0, the variant is sent and then, half the time, the vanilla particle is
			// skipped. For a burst, about 40% of the budget goes to the variant, at least 1: a
			// budget of 2 sends 1 variant and 1 vanilla.
			if (count == 0) {
				serverLevel.m_8767_(params, x, y, z, 0, dx, dy, dz, speed);
				if (owner.m_217043_().m_188499_())
					return;
			} else {
				int burst = Math.max(1, (int) Math.round(budget * 0.4));
				serverLevel.m_8767_(params, x, y, z, burst, dx, dy, dz, speed);
				budget -= burst;
				if (budget <= 0)
					return;
			}
		}
		// A count of 0 is passed through as 0, so the offsets reach the level unchanged, as
		// spawnSphere and spawnStarBurst rely on for their directional particles.
		serverLevel.m_8767_(options, x, y, z, count == 0 ? 0 : budget, dx, dy, dz, speed);
	}

	/**
	 * Scales the ModParticles kind by scale^0.6 and spreads evenly on all three axes, still under
	 * the shared budget.
	 */
	public void spawnSpawnParams(ModParticles kind, Vec3 center, int count, double spread, double speed) {
		spawnParticles(kind.scaled(Math.pow(scale, PARTICLE_SCALE)), center.f_82479_, center.f_82480_, center.f_82481_, count, spread, spread, spread,
				speed);
	}

	public void spawnArc(ArcEffects.ArcType type, Vec3 center, double radius, int count, double speed) {
		// The radius grows linearly with scale and the size with scale^0.6 (scale 4 gives about
		// 2.3). Non-players get 60% of the requested speed.
		ArcEffects.spawn(owner, type, center, radius * scale, count, isPlayer ? speed : speed * PARTICLE_SCALE, Math.pow(scale, PARTICLE_SCALE));
	}

	/**
	 * Only recognised colours are written, so an unrecognised particle leaves the previous cast
	 * colour in place.
	 */
	private void storeColor(ParticleOptions options) {
		ClientFx.VfxColor color = ClientFx.colorFor(options);
		if (color != null) {
			data.m_128359_(ovf.lkt(4286), color.id());
		}
	}

	/**
	 * The fallback covers both a missing key and an id that byId does not recognise.
	 */
	private ClientFx.VfxColor loadColor(ClientFx.VfxColor fallback) {
		ClientFx.VfxColor stored = ClientFx.VfxColor.byId(data.m_128461_(ovf.lkt(4286)));
		return stored == null ? fallback : stored;
	}

	/**
	 * Matches the particle's registry path against a fixed list of patterns in order. The first
	 * match wins, so an earlier pattern shadows later ones, and -1 means no match or a null or
	 * unregistered type.
	 */
	private static int colorOf(ParticleOptions options) {
		if (options == null)
			return -1;
		ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_());
		if (key == null)
			return -1;
		String path = key.m_135815_();
		if (path.matches(ovf.lkt(4298)))
			return 0xE2C38A;
		if (path.matches(ovf.lkt(4299)))
			return 0xFF8A2A;
		if (path.matches(ovf.lkt(4300)))
			return 0xBDE8FF;
		if (path.matches(ovf.lkt(4301)))
			return 0x5A1E8A;
		if (path.matches(ovf.lkt(4302)))
			return 0xA455FF;
		if (path.matches(ovf.lkt(4303)))
			return 0x7FD6FF;
		if (path.matches(ovf.lkt(4304)))
			return 0x4AA8FF;
		if (path.matches(ovf.lkt(4305)))
			return 0x6AE070;
		if (path.matches(ovf.lkt(4306)))
			return 0xFF3A30;
		if (path.matches(ovf.lkt(4307)))
			return 0xDCE6F0;
		if (path.matches(ovf.lkt(4308)))
			return 0xFFD24A;
		if (path.matches(ovf.lkt(4309)))
			return 0xFFF0B8;
		return -1;
	}

	/**
	 * Caches the last recognised colour in the tag. A null or unmatched particle returns that
	 * cached value, which lets stepState and spawnImpact reuse the colour of an earlier call. It
	 * returns -1 when nothing has been cached since resetState.
	 */
	private int resolveColor(ParticleOptions options) {
		int color = colorOf(options);
		if (color != -1) {
			data.m_128405_(ovf.lkt(4287), color);
			return color;
		}
		return data.m_128441_(ovf.lkt(4287)) ? data.m_128451_(ovf.lkt(4287)) : -1;
	}

	/**
	 * Maps each of the six VfxColor constants to a fixed RGB int. The switch has no default, so it
	 * covers those constants only.
	 */
	private static int colorValue(ClientFx.VfxColor color) {
		return switch (color) {
			case RED -> 0xFF3A30;
			case GREEN -> 0x5AE068;
			case BLUE -> 0x5AB8FF;
			case YELLOW -> 0xFFD24A;
			case PURPLE -> 0xA455FF;
			case WHITE -> 0xF4F4FF;
		};
	}

	/**
	 * Tries the particle's own colour first, then the stored colour id, then WHITE.
	 */
	private int colorOrWhite(ParticleOptions options) {
		ClientFx.VfxColor color = ClientFx.colorFor(options);
		return colorValue(color != null ? color : loadColor(ClientFx.VfxColor.WHITE));
	}

	/**
	 * Allows a key to fire at most once per interval ticks: with interval 2, ticks 100 and 102
	 * pass and 101 is refused. A key never written reads as tick 0, so the first call passes once
	 * the world time reaches the interval.
	 */
	private boolean throttle(String key, int interval) {
		String dataKey = "voidcentury_vfx3d_" + key;
		long tick = serverLevel.m_46467_();
		if (tick - data.m_128454_(dataKey) < interval)
			return false;
		data.m_128356_(dataKey, tick);
		return true;
	}

	/**
	 * Uniform size on all three axes with a model radius of 12. The key doubles as the model name.
	 */
	public void playModel(String key, Vec3 origin, Vec3 dir, float yaw, double size, int color, int segments, int duration) {
		playModelRaw(key, key, origin, dir, yaw, (float) size, (float) size, (float) size, color, segments, duration, 12.0F);
	}

	/**
	 * With an override table, keys absent from it play nothing. A present override replaces the
	 * model name and, unless its colour is -1, the colour. Without a table, the given model and
	 * colour are used.
	 */
	private void playModelRaw(String key, String model, Vec3 origin, Vec3 dir, float yaw, float sizeX, float sizeY, float sizeZ, int color,
			int segments, int duration, float radius) {
		if (overrides != null) {
			OverrideTable.Override override = overrides.get(key);
			if (override == null)
				return;
			model = override.model();
			if (override.color() != -1)
				color = override.color();
		}
		EffectSpawner.spawnModel(serverLevel, model, origin, dir, yaw, sizeX, sizeY, sizeZ, color, segments, duration, radius);
	}

	/**
	 * Like playModel but with separate sizes per axis.
	 */
	public void playModelScaled(String key, Vec3 origin, Vec3 dir, float yaw, double sizeX, double sizeY, double sizeZ, int color, int segments,
			int duration) {
		playModelRaw(key, key, origin, dir, yaw, (float) sizeX, (float) sizeY, (float) sizeZ, color, segments, duration, 12.0F);
	}

	// flat model sized from the given width and height, tinted with the stored colour
	public void playRing(String key, Vec3 origin, Vec3 dir, double height, double width, int segments) {
		// A width of 3 gives a ring size of 16. The height becomes the third axis, and the yaw is
		// random each call.
		float ringSize = (float) (width * 16.0 / 3.0);
		playModelRaw(key, key, origin, dir, owner.m_217043_().m_188501_() * 360.0F, ringSize, ringSize, (float) height,
				colorValue(loadColor(ClientFx.VfxColor.WHITE)), segments, 40, 20.0F);
	}

	/**
	 * Same as playModel but with a caller-chosen radius instead of 12.
	 */
	public void playModelWithRadius(String key, Vec3 origin, Vec3 dir, float yaw, double size, int color, int segments, int duration, float radius) {
		playModelRaw(key, key, origin, dir, yaw, (float) size, (float) size, (float) size, color, segments, duration, radius);
	}

	/**
	 * Lasts for this instance only, since the field is not stored in the tag.
	 */
	public void markEnhanced() {
		this.enhanced = true;
	}

	/**
	 * A thin 0.8-wide model stretched along its third axis to the given size, in 0xF4F4FF with a
	 * random yaw, lasting 8, with radius 0.
	 */
	public void playBurst(Vec3 origin, Vec3 dir, double size, int segments) {
		playModelRaw(ovf.lkt(4310), ovf.lkt(4310), origin, dir, owner.m_217043_().m_188501_() * 360.0F, 0.8F, 0.8F, (float) size, 0xF4F4FF,
				segments, 8, 0.0F);
	}

	/**
	 * Delegates entirely to AbilityHelper. No colour, throttle or override applies here.
	 */
	public void playSlashEffect(Vec3 origin, Vec3 dir) {
		AbilityHelper.spawnSlashEntity(serverLevel, owner, origin, dir);
	}

	/**
	 * Yaw 0, coloured with the stored colour id or white.
	 */
	public void playModelSimple(String key, Vec3 origin, Vec3 dir, double size, int segments, int duration) {
		playModel(key, origin, dir, 0.0F, size, colorValue(loadColor(ClientFx.VfxColor.WHITE)), segments, duration);
	}

	/**
	 * Refuses everything when ClientFx is disabled or an override table is present. It uses a key
	 * prefix separate from throttle, so the same key string is limited independently for models
	 * and client effects.
	 */
	private boolean throttleFx(String key, int interval) {
		if (!ClientFx.isEnabled() || overrides != null)
			return false;
		String dataKey = "voidcentury_fx_" + key;
		long tick = serverLevel.m_46467_();
		if (tick - data.m_128454_(dataKey) < interval)
			return false;
		data.m_128356_(dataKey, tick);
		return true;
	}

	/**
	 * Checks the block at the point and the three below it, returning the first that passes both
	 * state checks, or null after four misses.
	 */
	private BlockState findSolidBlock(Vec3 point) {
		BlockPos pos = BlockPos.m_274446_(point);
		for (int step = 0; step < 4; step++) {
			BlockState state = serverLevel.m_8055_(pos);
			if (!state.m_60795_() && state.m_60819_().m_76178_())
				return state;
			pos = pos.m_7495_();
		}
		return null;
	}

	/**
	 * Scans the block at the point and up to seven below for one with a non-empty collision shape,
	 * returning a point on top of it with x and z kept. Starting at y 70.4 with a collider at 67
	 * gives y 68.0. With no collider found, the point comes back unchanged.
	 */
	public Vec3 findGroundAbove(Vec3 point) {
		BlockPos pos = BlockPos.m_274446_(point);
		for (int step = 0; step < 8; step++) {
			if (!serverLevel.m_8055_(pos).m_60812_(serverLevel, pos).m_83281_())
				return new Vec3(point.f_82479_, pos.m_123342_() + 1.0, point.f_82481_);
			pos = pos.m_7495_();
		}
		return point;
	}

	/**
	 * Does nothing when findSolidBlock finds no block, so impacts in mid-air produce no debris.
	 */
	public void spawnBlockBurst(Vec3 origin, int count, double speed) {
		BlockState state = findSolidBlock(origin);
		if (state == null)
			return;
		spawnParticles(new BlockParticleOption(ParticleTypes.f_123794_, state), origin.f_82479_, origin.f_82480_ + 0.2, origin.f_82481_, count, speed,
				0.3, speed, 0.25);
	}

	/**
	 * The radius grows with the square root of scale: a size of 2 at scale 4 gives 4, and sizes
	 * under 0.5 are raised to 0.5 first.
	 */
	public void spawnImpact(Vec3 origin, double size) {
		double radius = Math.max(0.5, size) * Math.sqrt(scale);
		if (!suppressParticles) {
			spawnParticles(ParticleTypes.f_123747_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
			spawnParticles(ParticleTypes.f_123797_, origin.f_82479_, origin.f_82480_, origin.f_82481_, (int) (8.0 * radius), 0.3, 0.3, 0.3, 0.6);
			spawnParticles(ParticleTypes.f_123766_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		}
		// Debris count is capped at 60, so a radius of 4 asks for 40 particles at spread 1.6,
		// before the budget cut.
		spawnBlockBurst(origin, (int) Math.min(60.0, 10.0 * radius), 0.4 * radius);
		// Only larger impacts (radius 2.5 or more) add the extra particles and GroundImpact, whose
		// size is capped at 1.6.
		if (radius >= 2.5) {
			spawnParticles(ParticleTypes.f_123813_, origin.f_82479_, origin.f_82480_, origin.f_82481_, (int) Math.min(6.0, radius), 0.6 * radius, 0.3,
					0.6 * radius, 0.0);
			GroundImpact.spawn(serverLevel, origin, (float) Math.min(1.6, radius * 0.35));
		}
		// Both model branches share one throttle key, so at most one of them fires every two
		// ticks. The coloured branch needs a colour cached by an earlier call, and adds a second
		// model when the radius is at least 2.
		if (enhanced && throttle(ovf.lkt(4311), 2)) {
			playModel(ovf.lkt(4312), origin, forward(), owner.m_217043_().m_188501_() * 360.0F, Math.min(6.0, 0.8 * radius), 0xF4F4FF,
					7, 14);
		} else if (!suppressEffects && resolveColor((ParticleOptions) null) != -1 && throttle(ovf.lkt(4311), 2)) {
			playModel(ovf.lkt(2670), origin, forward(), owner.m_217043_().m_188501_() * 360.0F, Math.min(6.0, 0.7 * radius),
					resolveColor((ParticleOptions) null), 7, 14);
			if (radius >= 2.0)
				playModelRaw(ovf.lkt(4313), ovf.lkt(2671), origin, forward(), 0.0F, (float) Math.min(8.0, 0.9 * radius),
						(float) Math.min(8.0, 0.9 * radius), (float) Math.min(8.0, 0.9 * radius), resolveColor((ParticleOptions) null), 9, 9, 12.0F);
		}
		if (throttleFx(ovf.lkt(4311), 2)) {
			ClientFx.play(serverLevel, ovf.lkt(4314), origin, (float) Math.min(3.0, 0.6 + 0.3 * radius));
			// With no stored colour, loadColor returns the YELLOW fallback, so this branch also
			// runs for casters that never stored a colour.
			if (!suppressEffects && radius >= 2.5 && loadColor(ClientFx.VfxColor.YELLOW) == ClientFx.VfxColor.YELLOW) {
				ClientFx.play(serverLevel, radius >= 4.0 ? ovf.lkt(4315) : ovf.lkt(4316), origin, (float) Math.min(4.0, radius / 3.0));
			} else {
				ClientFx.play(serverLevel, "explosion_mini/" + loadColor(ClientFx.VfxColor.WHITE).id(), origin,
						(float) Math.min(3.0, 0.4 + 0.25 * radius));
			}
		}
	}

	/**
	 * Picks uniformly distributed points on a sphere of radius size*scale: cosPhi is uniform in
	 * [-1, 1] and theta in [0, 2π). Each point emits a count-0 particle whose offsets point back
	 * toward the centre.
	 */
	public void spawnSphere(ParticleOptions options, Vec3 origin, double size, int count) {
		double scaled = size * scale;
		for (int i = 0; i < count; i++) {
			double cosPhi = owner.m_217043_().m_188500_() * 2.0 - 1.0;
			double theta = owner.m_217043_().m_188500_() * Math.PI * 2.0;
			double ring = Math.sqrt(1.0 - cosPhi * cosPhi);
			Vec3 dir = new Vec3(ring * Math.cos(theta), cosPhi, ring * Math.sin(theta));
			Vec3 point = origin.m_82549_(dir.m_82490_(scaled));
			spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 0, -dir.f_82479_, -dir.f_82480_, -dir.f_82481_, scaled * 0.09);
		}
		int color = resolveColor(options);
		// The model is skipped for enhanced casters and when the particle has no colour and none
		// is cached.
		if (!enhanced && !suppressEffects && color != -1 && throttle(ovf.lkt(4317), 4)) {
			playModel(ovf.lkt(4242), origin, forward(), 0.0F, Math.max(0.6, scaled * 0.5), color, 6, 12);
		}
	}

	/**
	 * Records the particle's colour before spawning, so later null-colour calls can reuse it.
	 */
	public void spawnSphereShell(ParticleOptions options, Vec3 origin, int count, double size, double speed) {
		storeColor(options);
		spawnParticles(options, origin.f_82479_, origin.f_82480_, origin.f_82481_, count, size, size, size, speed);
	}

	/**
	 * The circle stands upright in the plane spanned by the horizontal perpendicular of the normal
	 * and the vertical axis; a normal of (1,0,0) gives flat (0,0,1). Eight segments place points
	 * every 45 degrees.
	 */
	public void spawnCircle(ParticleOptions options, Vec3 origin, Vec3 normal, double size, int segments) {
		Vec3 flat = new Vec3(-normal.f_82481_, 0.0, normal.f_82479_).m_82541_();
		double radius = size * scale;
		for (int i = 0; i < segments; i++) {
			double angle = Math.PI * 2 * i / segments;
			Vec3 point = origin.m_82549_(flat.m_82490_(Math.cos(angle) * radius)).m_82520_(0.0, Math.sin(angle) * radius, 0.0);
			spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		}
		int color = resolveColor(options);
		if (color != -1 && throttle(ovf.lkt(4322), 3)) {
			playModel(ovf.lkt(4247), origin, new Vec3(normal.f_82479_, 0.0, normal.f_82481_), 0.0F, radius, color, 6, 40);
		}
	}

	/**
	 * Draws an arc of particles from side toward a tilted up vector, then a tip flash and a model.
	 * The side axis is squashed to 0.75 of the radius, so the arc is elliptical.
	 */
	public void spawnSweep(ParticleOptions options, Vec3 origin, Vec3 normal, double size, double startDeg, double sweepDeg, int segments) {
		Vec3 flat = new Vec3(normal.f_82479_, 0.0, normal.f_82481_);
		Vec3 side = flat.m_82556_() < 0.0001 ? forward() : flat.m_82541_();
		Vec3 up = new Vec3(-side.f_82481_, 0.0, side.f_82479_);
		// sweepDeg only tilts the arc's plane here; the arc width comes from startDeg in the loop
		// below.
		double startRad = Math.toRadians(sweepDeg);
		double radius = size * scale;
		Vec3 upOffset = up.m_82490_(Math.cos(startRad)).m_82520_(0.0, Math.sin(startRad), 0.0);
		for (int i = 0; i <= segments; i++) {
			// With startDeg 150 and 22 segments, angles run from -75 to +75 degrees in steps of
			// about 6.8, giving 23 points.
			double arc = Math.toRadians(-startDeg / 2.0 + startDeg * i / segments);
			Vec3 point = origin.m_82549_(side.m_82490_(Math.cos(arc) * radius * 0.75)).m_82549_(upOffset.m_82490_(Math.sin(arc) * radius));
			spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
		}
		Vec3 tip = origin.m_82549_(side.m_82490_(radius * 0.75));
		spawnParticles(ParticleTypes.f_123766_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 2, radius * 0.2, 0.1, radius * 0.2, 0.0);
		storeColor(options);
		// Model and client effect are throttled separately, with intervals of 2 and 3 ticks on the
		// same key string.
		if (throttle(ovf.lkt(2896), 2)) {
			playModelRaw(enhanced ? ovf.lkt(4294) : ovf.lkt(3436), enhanced ? ovf.lkt(4294) : ovf.lkt(3436), origin, side, (float) sweepDeg,
					(float) radius, (float) radius, (float) (radius * 0.75),
					enhanced ? 0xF4F4FF : resolveColor(options) != -1 ? resolveColor(options) : 0xE6EEF8, 7, 10, 0.0F);
		}
		if (throttleFx(ovf.lkt(2896), 3)) {
			ClientFx.play(serverLevel, ovf.lkt(4314), tip, (float) Math.min(3.0, radius * 0.4));
		}
	}

	/**
	 * The extra point exists in the tag only during the attack; afterwards the three keys are
	 * zeroed, not removed.
	 */
	public void spawnAreaAttackAt(Vec3 center, double damage, double radius, double height, int kind, boolean flag, Vec3 at) {
		data.m_128347_(ovf.lkt(4318), at.f_82479_);
		data.m_128347_(ovf.lkt(4319), at.f_82480_);
		data.m_128347_(ovf.lkt(4320), at.f_82481_);
		spawnAreaAttack(center, damage, radius, height, kind, flag);
		data.m_128347_(ovf.lkt(4318), 0.0);
		data.m_128347_(ovf.lkt(4319), 0.0);
		data.m_128347_(ovf.lkt(4320), 0.0);
	}

	/**
	 * Deals damage in steps along the scaled length, then adds trail particles, tip effects and a
	 * model. Without particle options it only deals damage.
	 */
	public void spawnBeam(Vec3 origin, Vec3 dir, double length, double damage, double radius, double height, int kind, boolean flag,
			ParticleOptions options) {
		Vec3 axis = dir.m_82541_();
		// Steps are at least 1 block apart. With length 10, radius 2 and scale 1 the step is 1.6,
		// giving hits at 0, 1.6 and so on up to 9.6, which is seven area attacks. Impact visuals
		// still appear at most once per tick.
		double stepSize = Math.max(1.0, radius * scale * 0.8);
		for (double offset = 0.0; offset <= length * scale; offset += stepSize) {
			Vec3 point = origin.m_82549_(axis.m_82490_(offset));
			spawnAreaAttack(point, damage, radius, height, kind, flag);
			if (options != null)
				spawnSphereShell(options, point, 2, 0.2 * radius, 0.02);
		}
		if (options == null)
			return;
		for (double offset = 0.0; offset <= length * scale; offset += 0.5) {
			Vec3 point = origin.m_82549_(axis.m_82490_(offset));
			spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
		}
		// A flagged beam also draws a sweep at its origin and skips the coloured beam model below.
		if (flag)
			spawnSweep(options, origin, axis, 2.2, 150.0, 15.0, 22);
		Vec3 tip = origin.m_82549_(axis.m_82490_(length * scale));
		spawnParticles(options, tip.f_82479_, tip.f_82480_, tip.f_82481_, 12, 0.4 * radius, 0.4 * radius, 0.4 * radius, 0.08);
		spawnParticles(ParticleTypes.f_123747_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		storeColor(options);
		if (enhanced && throttle(ovf.lkt(4321), 2)) {
			playBurst(origin, axis, length * scale, 8);
		} else if (!flag && resolveColor(options) != -1 && throttle(ovf.lkt(4321), 2)) {
			float f = (float) (1.8 * Math.max(0.4, radius) * scale);
			playModelRaw(ovf.lkt(3438), ovf.lkt(3438), origin, axis, 0.0F, f, f, (float) (length * scale), resolveColor(options), 8, 40, 20.0F);
		}
		if (throttleFx(ovf.lkt(4321), 3)) {
			ClientFx.play(serverLevel, ovf.lkt(4314), origin, 0.5f);
			ClientFx.play(serverLevel, "explosion_mini/" + loadColor(ClientFx.VfxColor.WHITE).id(), tip, (float) Math.min(3.0, 0.3 + 0.2 * radius * scale));
		}
	}

	/**
	 * Computes a position from the stored origin plus the stored unit direction times
	 * step*stepLength without changing state: step 3 with stepLength 1.5 lies 4.5 blocks out.
	 */
	public Vec3 readStateVector(int step, double stepLength) {
		return new Vec3(data.m_128459_(ovf.lkt(4249)), data.m_128459_(ovf.lkt(3981)), data.m_128459_(ovf.lkt(4250)))
				.m_82549_(new Vec3(data.m_128459_(ovf.lkt(3982)), data.m_128459_(ovf.lkt(4000)),
						data.m_128459_(ovf.lkt(3983))).m_82490_(step * stepLength));
	}

	private Vec3 readVelocity() {
		return new Vec3(data.m_128459_(ovf.lkt(3982)), data.m_128459_(ovf.lkt(4000)), data.m_128459_(ovf.lkt(3983)));
	}

	/**
	 * Stores the direction normalised, so the speed of the given velocity is discarded.
	 */
	public void writeStateVector(Vec3 origin, Vec3 velocity) {
		Vec3 dir = velocity.m_82541_();
		data.m_128347_(ovf.lkt(4249), origin.f_82479_);
		data.m_128347_(ovf.lkt(3981), origin.f_82480_);
		data.m_128347_(ovf.lkt(4250), origin.f_82481_);
		data.m_128347_(ovf.lkt(3982), dir.f_82479_);
		data.m_128347_(ovf.lkt(4000), dir.f_82480_);
		data.m_128347_(ovf.lkt(3983), dir.f_82481_);
	}

	/**
	 * Returns true when the projectile should stop. On a block collider or a nearby entity it
	 * attacks there first; on reaching range*scale it stops without attacking. The position comes
	 * from readStateVector, so each call needs the step count from the caller.
	 */
	public boolean advanceBeam(int step, double stepLength, double range, double damage, double radius, double height, int kind, boolean flag,
			ParticleOptions options) {
		storeColor(options);
		Vec3 pos = readStateVector(step, stepLength);
		if (options != null)
			spawnSphereShell(options, pos, 6, 0.25 * radius, 0.02);
		if (enhanced) {
			playBurst(pos, readVelocity(), 2.5, 3);
		} else if (resolveColor(options) != -1) {
			playModel(ovf.lkt(4242), pos, forward(), 0.0F, Math.max(0.5, radius * 0.8 * Math.sqrt(scale)), resolveColor(options), 3, 12);
		}
		boolean blocked = !serverLevel.m_8055_(BlockPos.m_274446_(pos)).m_60812_(serverLevel, BlockPos.m_274446_(pos)).m_83281_();
		// findEntitiesNear multiplies by scale again, so the contact radius is radius*0.5*scale.
		if (blocked || !findEntitiesNear(pos, radius * 0.5).isEmpty()) {
			spawnAreaAttack(pos, damage, radius, height, kind, flag);
			return true;
		}
		return step * stepLength >= range * scale;
	}

	/**
	 * Moves the stored projectile one step and writes the new position and direction back. It
	 * shares the six keys with readStateVector, so after a call, advanceBeam measures from the
	 * moved origin.
	 */
	public Vec3 stepState(double stepLength, double turn) {
		Vec3 pos = new Vec3(data.m_128459_(ovf.lkt(4249)), data.m_128459_(ovf.lkt(3981)), data.m_128459_(ovf.lkt(4250)));
		Vec3 vel = new Vec3(data.m_128459_(ovf.lkt(3982)), data.m_128459_(ovf.lkt(4000)), data.m_128459_(ovf.lkt(3983)));
		if (target != null && target.m_6084_()) {
			Vec3 toward = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(pos);
			if (toward.m_82556_() > 1.0E-4) {
				// Homing blends the direction toward the target's mid-height: turn 0 keeps the
				// course, turn 1 points straight at the target, and 0.2 moves a fifth of the way
				// before renormalising.
				vel = vel.m_82490_(1.0 - turn).m_82549_(toward.m_82541_().m_82490_(turn)).m_82541_();
			}
		}
		Vec3 next = pos.m_82549_(vel.m_82490_(stepLength));
		if (enhanced) {
			playBurst(next, vel, 2.5, 3);
		} else if (resolveColor((ParticleOptions) null) != -1) {
			playModel(ovf.lkt(4242), next, vel, 0.0F, Math.max(0.6, 0.8 * Math.sqrt(scale)), resolveColor((ParticleOptions) null), 3, 12);
		}
		data.m_128347_(ovf.lkt(4249), next.f_82479_);
		data.m_128347_(ovf.lkt(3981), next.f_82480_);
		data.m_128347_(ovf.lkt(4250), next.f_82481_);
		data.m_128347_(ovf.lkt(3982), vel.f_82479_);
		data.m_128347_(ovf.lkt(4000), vel.f_82480_);
		data.m_128347_(ovf.lkt(3983), vel.f_82481_);
		return next;
	}

	public boolean isBlockedAt(Vec3 pos, double radius) {
		BlockPos blockPos = BlockPos.m_274446_(pos);
		// Uses the same test as advanceBeam: a non-empty block collider, or an entity within half
		// the radius times scale.
		return !serverLevel.m_8055_(blockPos).m_60812_(serverLevel, blockPos).m_83281_() || !findEntitiesNear(pos, radius * 0.5).isEmpty();
	}

	/**
	 * Uses the same scaled, ally-filtered search as the other area helpers.
	 */
	public void knockbackNearby(Vec3 origin, double radius, double strength) {
		for (LivingEntity entity : findEntitiesNear(origin, radius)) {
			knockbackEntity(entity, origin, strength);
		}
	}

	/**
	 * The push vector points from the entity toward origin. Entities within 1 block of it are
	 * skipped, because the squared distance is under 1.
	 */
	public void knockbackEntity(LivingEntity entity, Vec3 origin, double strength) {
		Vec3 delta = origin.m_82546_(entity.m_20182_());
		if (delta.m_82556_() < 1.0)
			return;
		Vec3 push = delta.m_82541_().m_82490_(strength);
		// Vertical motion becomes half the push plus 0.05, but never lower than the entity's
		// current upward speed.
		entity.m_20334_(push.f_82479_, Math.max(entity.m_20184_().f_82480_, push.f_82480_ * 0.5 + 0.05), push.f_82481_);
		entity.f_19864_ = true;
		// Players get their new motion sent straight to their connection.
		if (entity instanceof ServerPlayer player)
			player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	public boolean teleportTo(Vec3 destination) {
		// Tests whether the owner's bounding box, moved by the offset, is free of collisions. On
		// failure, nothing moves and false is returned.
		if (!serverLevel.m_45756_(owner, owner.m_20191_().m_82383_(destination.m_82546_(owner.m_20182_()))))
			return false;
		owner.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
		owner.f_19789_ = 0.0F;
		return true;
	}

	/**
	 * Places five corners on an upright circle, the first at 90 degrees, so one point sits at the
	 * top.
	 */
	public void spawnPentagram(ParticleOptions options, Vec3 origin, Vec3 normal, double size, int steps) {
		Vec3 flat = new Vec3(-normal.f_82481_, 0.0, normal.f_82479_).m_82541_();
		double radius = size * scale;
		Vec3[] corners = new Vec3[5];
		for (int i = 0; i < 5; i++) {
			double angle = Math.PI / 2 + Math.PI * 2 * i / 5.0;
			corners[i] = origin.m_82549_(flat.m_82490_(Math.cos(angle) * radius)).m_82520_(0.0, Math.sin(angle) * radius, 0.0);
		}
		// each corner is joined to the one two steps ahead, tracing a five-pointed star
		for (int i = 0; i < 5; i++) {
			Vec3 from = corners[i];
			Vec3 to = corners[(i + 2) % 5];
			for (int step = 0; step <= steps; step++) {
				// Each edge gets steps + 1 evenly spaced points, both ends included, so shared
				// corners are drawn twice.
				Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_((double) step / steps));
				spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
		int color = resolveColor(options);
		if (color != -1 && throttle(ovf.lkt(4323), 5)) {
			playModel(ovf.lkt(4324), origin, new Vec3(normal.f_82479_, 0.0, normal.f_82481_), 0.0F, radius, color, 9, 10);
		}
	}

	/**
	 * Call once per tick: each call resets the horizontal velocity to speed along forward() and
	 * caps upward motion at 0.2. On contact it strikes with the flag set and stops the caster.
	 */
	public boolean dashAttack(double speed, double damage, double radius, double height, int kind, Vec3 at) {
		Vec3 forward = forward();
		setVelocity(new Vec3(forward.f_82479_ * speed, Math.min(owner.m_20184_().f_82480_, 0.2), forward.f_82481_ * speed));
		// The contact point sits half the width plus one block ahead of the centre; a width of 0.6
		// puts it 1.3 ahead.
		Vec3 front = center().m_82549_(forward.m_82490_(width * 0.5 + 1.0));
		if (findEntitiesNear(front, radius * 0.5).isEmpty())
			return false;
		spawnAreaAttackAt(front, damage, radius, height, kind, true, at);
		setVelocity(Vec3.f_82478_);
		return true;
	}

	/**
	 * The caller passes the current tick. On launchTick it sets the jump velocity. On later ticks
	 * it returns true once, when the leap ends, and records that tick.
	 */
	public boolean leapToTargetPosition(int tick, int launchTick, double maxRise, double speed, int timeout) {
		if (tick == launchTick) {
			Vec3 delta = loadTargetPosition().m_82546_(owner.m_20182_());
			double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
			// A horizontal distance of 10 with speed 2 gives min(4, 3.7)/10 = 0.37, a horizontal
			// velocity of 3.7. Targets closer than 0.1 get no horizontal push.
			double factor = horizontal < 0.1 ? 0.0 : Math.min(speed * 2.0, horizontal / 2.7) / horizontal;
			// Rise is 0.3 plus a fifth of any upward offset, capped at maxRise, so 5 blocks up
			// gives 1.3 before the cap.
			setVelocity(new Vec3(delta.f_82479_ * factor, Math.min(maxRise, 0.3 + Math.max(0.0, delta.f_82480_) * 0.2), delta.f_82481_ * factor));
			data.m_128347_(ovf.lkt(2069), 0.0);
			return false;
		}
		// An end tick of 0 means the leap has not ended, which is why the key is zeroed at launch.
		if (tick > launchTick && data.m_128459_(ovf.lkt(2069)) == 0.0) {
			// The radius is divided by scale because findEntitiesNear multiplies it back, so
			// contact distance does not grow with size.
			boolean hit = !findEntitiesNear(center().m_82549_(forward().m_82490_(width * 0.5 + 0.8)), (width * 0.5 + 1.2) / scale).isEmpty();
			// The leap keeps going while there is no contact and either it is within two ticks of
			// launch or the owner is not on the ground, up to the timeout.
			if (!hit && (tick <= launchTick + 2 || !owner.m_20096_()) && tick <= launchTick + timeout)
				return false;
			data.m_128347_(ovf.lkt(2069), tick);
			owner.f_19789_ = 0.0F;
			setVelocity(new Vec3(0.0, Math.min(owner.m_20184_().f_82480_, 0.0), 0.0));
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 until leapToTargetPosition records a landing.
	 */
	public int leapEndTick() {
		return (int) data.m_128459_(ovf.lkt(2069));
	}

	/**
	 * angleDeg is the half-angle from the axis: 45 keeps entities whose direction has a dot
	 * product of at least 0.707. Entities within 1 block of the origin are always included.
	 */
	public List<LivingEntity> findEntitiesInCone(Vec3 origin, Vec3 dir, double radius, double angleDeg) {
		Vec3 axis = dir.m_82541_();
		double cos = Math.cos(Math.toRadians(angleDeg));
		List<LivingEntity> found = new ArrayList<>();
		for (LivingEntity entity : findEntitiesNear(origin, radius)) {
			Vec3 toEntity = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0).m_82546_(origin);
			if (toEntity.m_82556_() < 1.0 || toEntity.m_82541_().m_82526_(axis) >= cos)
				found.add(entity);
		}
		return found;
	}

	/**
	 * Each entity in the cone gets its own radius-1.5 area attack at mid-height, so neighbours
	 * near it may be hit as well.
	 */
	public void coneAttack(Vec3 origin, Vec3 dir, double radius, double angleDeg, double damage, double height, int kind) {
		for (LivingEntity entity : findEntitiesInCone(origin, dir, radius, angleDeg)) {
			spawnAreaAttack(entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), damage, 1.5, height, kind, false);
		}
	}

	/**
	 * Particles fall at random distances along the axis, with spread widening as dist times tan of
	 * the angle. The model is sized so its width follows the same taper.
	 */
	public void spawnCone(ParticleOptions options, Vec3 origin, Vec3 dir, double size, double angleDeg, int count) {
		Vec3 axis = dir.m_82541_();
		double tan = Math.tan(Math.toRadians(angleDeg));
		for (int i = 0; i < count; i++) {
			double dist = owner.m_217043_().m_188500_() * size * scale;
			Vec3 point = origin.m_82549_(axis.m_82490_(dist));
			double spread = dist * tan;
			spawnParticles(options, point.f_82479_, point.f_82480_, point.f_82481_, 1, spread * 0.5, spread * 0.5, spread * 0.5, 0.02);
		}
		int color = resolveColor(options);
		if (color != -1 && throttle(ovf.lkt(4325), 3)) {
			// A size of 4.5 at scale 1 gives a length of 4, and a 30-degree angle then gives a
			// width of about 4.6.
			float f = (float) (size * scale / 1.125);
			float f1 = (float) (f * tan / 0.5);
			playModelRaw(ovf.lkt(4326), ovf.lkt(4326), origin, axis, 0.0F, f1, f1, f, color, 6, 41, 15.0F);
		}
	}

	public void strikeLightning(Vec3 vec) {
		// With ClientFx enabled, no bolt entity is created and a client effect with two sounds is
		// used instead. Otherwise a real bolt is spawned with m_20874_ set to true.
		LightningBolt bolt = ClientFx.isEnabled() ? null : (LightningBolt) EntityType.f_20465_.m_20615_(serverLevel);
		if (ClientFx.isEnabled()) {
			ClientFx.play(serverLevel, ovf.lkt(4327), vec, (float) Math.max(1.0, Math.sqrt(scale)));
			serverLevel.m_5594_(null, BlockPos.m_274446_(vec), SoundEvents.f_12090_, SoundSource.WEATHER, 4.0F, 0.8F + owner.m_217043_().m_188501_() * 0.2F);
			serverLevel.m_5594_(null, BlockPos.m_274446_(vec), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.6F);
		}
		if (bolt != null) {
			bolt.m_6027_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
			bolt.m_20874_(true);
			serverLevel.m_7967_(bolt);
		}
		// The model and particles appear in both modes and bypass the override table, since
		// EffectSpawner is called directly.
		EffectSpawner.spawnModel(serverLevel, ovf.lkt(3437), vec, forward(), owner.m_217043_().m_188501_() * 360.0F,
				(float) (2.5 * Math.sqrt(scale)), (float) (6.0 * Math.sqrt(scale)), (float) (2.5 * Math.sqrt(scale)), 10148095, 6, 8, 0.0F);
		spawnParticles(ParticleTypes.f_175830_, vec.f_82479_, vec.f_82480_ + 0.3, vec.f_82481_, 30, 0.8, 0.4, 0.8, 0.4);
		spawnParticles(ParticleTypes.f_123747_, vec.f_82479_, vec.f_82480_ + 0.5, vec.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		spawnBlockBurst(vec, 16, 0.8);
	}

	/**
	 * Sets entities on fire for the given seconds. Allies and excluded entities are skipped by
	 * findEntitiesNear.
	 */
	public void igniteArea(Vec3 origin, double radius, int seconds) {
		for (LivingEntity entity : findEntitiesNear(origin, radius)) {
			entity.m_20254_(seconds);
		}
	}

	/**
	 * Reuses the height and radius keys that spawnAreaAttack writes, with the radius scaled,
	 * before running KnockbackProcedure.
	 */
	public void pushArea(Vec3 origin, double height, double radius) {
		data.m_128347_(ovf.lkt(2086), height);
		data.m_128347_(ovf.lkt(2085), radius * scale);
		KnockbackProcedure.execute(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, owner);
	}

	public void destroyBlocksArea(Vec3 origin, double height, double radius) {
		data.m_128347_(ovf.lkt(2774), height);
		data.m_128347_(ovf.lkt(2773), radius * scale);
		// This flag is set true and left as is after the procedure returns.
		data.m_128379_(ovf.lkt(3360), true);
		BlockDestroyAllDirectionProcedure.execute(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, owner);
	}

	/**
	 * Callers pass unscaled radii; the scale is applied here. The box is inflated by the range,
	 * then each entity is kept only if its distance is within range plus its width,
	 * LogicAttackProcedure returns true, and it is not excluded by copyTexture, the guard, ally
	 * checks or nightmare ownership.
	 */
	public List<LivingEntity> findEntitiesNear(Vec3 origin, double radius) {
		double range = radius * scale;
		List<LivingEntity> found = new ArrayList<>();
		for (LivingEntity entity : serverLevel.m_45976_(LivingEntity.class, new AABB(origin, origin).m_82400_(range))) {
			if (AbilityHelper.copyTexture(entity) || entity.m_20182_().m_82554_(origin) > range + entity.m_20205_()
					|| !LogicAttackProcedure.execute(level, owner, entity))
				continue;
			if (owner instanceof EntityGuard guard && guard.excludes(entity))
				continue;
			if (AllyChecks.areAllied(entity, owner))
				continue;
			if (entity instanceof NightmareMob nightmare && nightmare.isOwnedBy(owner))
				continue;
			found.add(entity);
		}
		return found;
	}

	public void applyEffectArea(Vec3 origin, double radius, MobEffect effect, int duration, int amplifier) {
		for (LivingEntity entity : findEntitiesNear(origin, radius)) {
			// The owner is passed as the effect source.
			entity.m_147207_(new MobEffectInstance(effect, duration, amplifier), owner);
		}
	}

	public void stunArea(Vec3 origin, double radius, int duration) {
		// Amplifier 0 is the effect's base level.
		applyEffectArea(origin, radius, MinepieceModMobEffects.STUN.get(), duration, 0);
	}

	/**
	 * Entities evenly spaced on a ground ring each emit an outward count-0 particle, with a denser
	 * inner ring on even indices. A block-debris ring is added at radius 1.5 and above.
	 */
	public void spawnStarBurst(ParticleOptions options, Vec3 origin, double size, int count) {
		double radius = size * scale;
		for (int i = 0; i < count; i++) {
			double angle = Math.PI * 2 * i / count;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			spawnParticles(options, origin.f_82479_ + cos * radius, origin.f_82480_ + 0.2, origin.f_82481_ + sin * radius, 0, cos, 0.02, sin, 0.12);
			if (i % 2 == 0)
				spawnParticles(options, origin.f_82479_ + cos * radius * 0.85, origin.f_82480_ + 0.25, origin.f_82481_ + sin * radius * 0.85, 1, 0.08,
						0.05, 0.08, 0.01);
		}
		storeColor(options);
		if (enhanced && throttle(ovf.lkt(2831), 3)) {
			playModel(ovf.lkt(4328), origin.m_82520_(0.0, 0.15, 0.0), forward(), 0.0F, radius, 0xF4F4FF, 9, 9);
		} else if (resolveColor(options) != -1 && throttle(ovf.lkt(2831), 3)) {
			playModel(ovf.lkt(2671), origin.m_82520_(0.0, 0.15, 0.0), forward(), 0.0F, radius, resolveColor(options), 9, 9);
		}
		if (radius >= 1.5 && throttleFx(ovf.lkt(2831), 4)) {
			ClientFx.play(serverLevel, "explosion_mini/" + loadColor(ClientFx.VfxColor.WHITE).id(), origin.m_82520_(0.0, 0.3, 0.0),
					(float) Math.min(4.0, radius * 0.3));
		}
		if (radius >= 1.5) {
			BlockState state = findSolidBlock(origin);
			if (state != null) {
				BlockParticleOption option = new BlockParticleOption(ParticleTypes.f_123794_, state);
				int max = Math.max(4, count / 3);
				for (int i = 0; i < max; i++) {
					// Debris sits at half-step angles between the main spokes; count 12 gives four
					// pieces at 45, 135, 225 and 315 degrees.
					double angle = Math.PI * 2 * (i + 0.5) / max;
					spawnParticles(option, origin.f_82479_ + Math.cos(angle) * radius, origin.f_82480_ + 0.1, origin.f_82481_ + Math.sin(angle) * radius,
							2, 0.2, 0.1, 0.2, 0.15);
				}
			}
		}
	}

	/**
	 * Despite the name, builds a rising double helix: two opposite strands climb 0.35 per layer
	 * and turn 1.4 radians per block of height, around a ring of at least 0.6. A radius of 3 gives
	 * nine layers.
	 */
	public void spawnDome(ParticleOptions options, Vec3 origin, double size, double spread) {
		double radius = size * scale;
		double ringRadius = Math.max(0.6, spread * 2.5);
		for (double h = 0.0; h < radius; h += 0.35) {
			double baseAngle = h * 1.4;
			for (int i = 0; i < 2; i++) {
				double angle = baseAngle + i * Math.PI;
				spawnParticles(options, origin.f_82479_ + Math.cos(angle) * ringRadius, origin.f_82480_ + h,
						origin.f_82481_ + Math.sin(angle) * ringRadius, 1, 0.02, 0.02, 0.02, 0.0);
			}
			// A central puff is added on every third layer only.
			if ((int) (h / 0.35) % 3 == 0)
				spawnParticles(options, origin.f_82479_, origin.f_82480_ + h, origin.f_82481_, 1, spread * 0.4, 0.1, spread * 0.4, 0.01);
		}
		spawnBlockBurst(origin, 8, 0.6);
		storeColor(options);
		if (enhanced && throttle(ovf.lkt(4329), 6)) {
			playBurst(origin, new Vec3(0.0, 1.0, 0.0), radius, 14);
		} else if (colorOf(options) != -1 && colorOf(options) != 0xFFF0B8 && throttle(ovf.lkt(4329), 6)) {
			playModelRaw(ovf.lkt(3245), ovf.lkt(3245), origin, forward(), 0.0F, (float) (ringRadius * 2.6), (float) (radius / 2.0),
					(float) (ringRadius * 2.6), colorOf(options), 14, 28, 10.0F);
		}
		if (throttleFx(ovf.lkt(4329), 6)) {
			float f = (float) (0.8 + spread * 0.5);
			ClientFx.playScaled(serverLevel, ovf.lkt(4330), origin, f, (float) Math.max(1.0, radius / 4.0), f, 40);
		}
	}

	public void playSound(SoundEvent event, Vec3 origin, float volume, float pitch) {
		// Volume grows with scale (1.0 at scale 3 plays at 3.0) in the hostile sound category.
		serverLevel.m_5594_(null, BlockPos.m_274446_(origin), event, SoundSource.HOSTILE, volume * (float) scale, pitch);
	}

	public void playSoundByName(String name, Vec3 origin, float volume, float pitch) {
		// The namespace comes from a fixed key. Names that are not registered are ignored without
		// error.
		SoundEvent value = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(ovf.lkt(262), name));
		if (value != null) {
			playSound(value, origin, volume, pitch);
		}
	}
}
