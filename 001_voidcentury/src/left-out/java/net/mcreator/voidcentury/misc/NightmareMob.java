package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Shared behaviour for summoned nightmare mobs: the owner is kept in persistent data, the mob lives for a limited
 * time ({@link #LIFETIME_TICKS}), and {@link #summon}, {@link #registerGoals}, {@link #tickMinion} and
 * {@link #attackTarget} provide spawning, the common goal set, per-tick upkeep and the melee hit.
 */
public interface NightmareMob {
	String OWNER_KEY = "voidcentury_nightmare_owner";
	String UNTIL_KEY = "voidcentury_nightmare_until";

	/** How long a nightmare mob exists once summoned (30 seconds). */
	int LIFETIME_TICKS = 20 * 30;

	/** Damage dealt by {@link #attackTarget}, routed through {@link AbilityHelper#applySkillDamage}. */
	double getDamage();

	/** Called after the melee damage is dealt so each mob can apply its own on-hit effect. */
	default void onTargetSet(LivingEntity target) {
	}

	/**
	 * Every implementor must be a Mob subclass; otherwise this cast, and every default method that
	 * uses it, throws ClassCastException.
	 */
	private Mob asMob() {
		return (Mob) this;
	}

	/** Whether the owner UUID stored on this mob matches {@code owner}. */
	default boolean isOwnedBy(Entity owner) {

		var tag = asMob().getPersistentData();
		// A null owner returns false before the tag is read, so callers may pass an unresolved
		// owner.
		return owner != null && tag.m_128403_(StringTable.getString(2395))
				&& tag.m_128342_(StringTable.getString(2395)).equals(owner.m_20148_());
	}

	default boolean hasOwner() {

		return asMob().getPersistentData().m_128403_(StringTable.getString(2395));
	}

	/** The server-side owner entity, or {@code null} when the mob has none or the owner cannot be resolved. */
	default LivingEntity getOwner() {

		var tag = asMob().getPersistentData();
		// The owner can only be looked up on a ServerLevel; on any other level this returns null
		// even when an owner is stored.
		if (!tag.m_128403_(StringTable.getString(2395)) || !(asMob().m_9236_() instanceof ServerLevel serverLevel))
			return null;

		return serverLevel.m_8791_(tag.m_128342_(StringTable.getString(2395))) instanceof LivingEntity living ? living : null;
	}

	/** Counts the living nightmare mobs owned by {@code owner} within 48 blocks. */
	static int countMinions(LivingEntity owner) {

		// Only live mobs within 48 blocks of the owner are counted, while tickMinion keeps minions
		// alive out to 96 blocks, so minions farther away are left out of the count.
		return owner.m_9236_().m_6443_(
				Mob.class, owner.m_20191_().m_82400_(48),
				m -> m instanceof NightmareMob minion && minion.isOwnedBy(owner) && m.m_6084_()).size();
	}

	/**
	 * Spawns a randomly chosen nightmare mob at {@code origin} owned by {@code owner}, copies some of the owner's
	 * persistent data to it and optionally sets its target. Does nothing if the entity cannot be created.
	 */
	static void summon(ServerLevel level, LivingEntity owner, Vec3 origin, LivingEntity engageTarget) {

		// Values other than 0 and 1 fall through to monsterEntityF.
		EntityType<?> type = switch (level.f_46441_.m_188503_(3)) {
			case 0 -> ModEntities.monsterEntityD.get();
			case 1 -> ModEntities.monsterEntityE.get();
			default -> ModEntities.monsterEntityF.get();
		};

		// The entity type must produce a Mob, or this cast throws; a null result ends the summon
		// with nothing spawned.
		Mob mob = (Mob) type.m_20615_(level);
		if (mob == null)
			return;

		mob.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, owner.m_146908_(), 0);

		var tag = mob.getPersistentData();
		// Owner and expiry are written before the mob joins the level, so hasOwner() is already
		// true on its first tick. Until then the player-targeting predicate and tickMinion would
		// treat it as unowned. Example: summoned at game time 1000, it expires once game time
		// exceeds 1600.
		tag.m_128362_(StringTable.getString(2395), owner.m_20148_());
		tag.m_128356_(StringTable.getString(2396), level.m_46467_() + LIFETIME_TICKS);

		var ownerTag = owner.getPersistentData();
		// The owner's values are copied once here; later changes on the owner do not reach the
		// minion.
		tag.m_128379_(StringTable.getString(2210), ownerTag.m_128471_(StringTable.getString(2210)));
		tag.m_128379_(StringTable.getString(2211), ownerTag.m_128471_(StringTable.getString(2211)));
		tag.m_128347_(StringTable.getString(2180), ownerTag.m_128459_(StringTable.getString(2180)));

		mob.m_6518_(level, level.m_6436_(BlockPos.m_274446_(origin)), MobSpawnType.MOB_SUMMONED, null, null);

		// A dead or null target is ignored, and the mob then picks targets through its own goals.
		if (engageTarget != null && engageTarget.m_6084_())
			mob.m_6710_(engageTarget);

		level.m_7967_(mob);
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), origin.f_82479_, origin.f_82480_ + 1.0,
				origin.f_82481_, 16, 0.5, 0.8, 0.5, 0.05);
	}

	/** Builds the standard minion goal set; the melee-approach speed is {@code speed}. */
	static void registerGoals(PathfinderMob mob, GoalSelector goals, GoalSelector targets, double speed) {
		// Drop any existing goals before installing the shared set.
		goals.m_262460_(g -> true);
		// Both selectors are cleared first, so goals added earlier by the mob class do not run
		// alongside this set.
		targets.m_262460_(g -> true);
		goals.m_25352_(0, new FloatGoal(mob));
		goals.m_25352_(2, new MeleeAttackGoal(mob, speed, true));
		goals.m_25352_(6, new WaterAvoidingRandomStrollGoal(mob, 0.8));
		goals.m_25352_(7, new LookAtPlayerGoal(mob, Player.class, 8));
		goals.m_25352_(8, new RandomLookAroundGoal(mob));
		targets.m_25352_(1, new HurtByTargetGoal(mob));

		// An owned mob never picks players through this goal, so it only fights what it is hurt by
		// or what tickMinion assigns. An unowned one targets the nearest player. The cast requires
		// mob to implement NightmareMob.
		targets.m_25352_(2, new NearestAttackableTargetGoal(
				mob, Player.class, 10, true, false, t -> !((NightmareMob) mob).hasOwner()));
	}

	/**
	 * Shared per-tick upkeep for a nightmare minion: purple motes, removal when the lifetime ends or the owner is
	 * gone or too far away, adopting the owner's target, and teleporting to the owner when it falls behind.
	 */
	static void tickMinion(Mob mob) {

		if (!(mob.m_9236_() instanceof ServerLevel level))
			return;

		if (mob.f_19797_ % 4 == 0) {
			level.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), mob.m_20185_(),
					mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), 1,
					mob.m_20205_() * 0.4, mob.m_20206_() * 0.3, mob.m_20205_() * 0.4, 0.01);
		}

		var minion = (NightmareMob) mob;
		// Unowned mobs never expire or dissolve here. Expiry, distance and target checks run only
		// every tenth value of f_19797_, so removal can lag by up to 9 ticks.
		if (!minion.hasOwner() || mob.f_19797_ % 10 != 0)
			return;

		LivingEntity owner = minion.getOwner();
		boolean expired = level.m_46467_() > mob.getPersistentData().m_128454_(StringTable.getString(2396));
		// 96 * 96 = 9216 is compared against a squared distance, which means 96 blocks.
		boolean ownerGone = owner == null || !owner.m_6084_() || mob.m_20280_(owner) > 96 * 96;
		if (expired || ownerGone) {
			dissolve(mob);
			return;
		}

		// A Mob owner contributes its current target; any other owner contributes m_21214_().
		LivingEntity aggressor = owner instanceof Mob ow ? ow.m_5448_() : owner.m_21214_();
		// The owner itself, this mob and the owner's other minions are never adopted. An unchanged
		// target is not set again.
		if (aggressor != null && aggressor.m_6084_() && aggressor != mob && !minion.isOwnedBy(aggressor)
				&& !(aggressor instanceof NightmareMob theirMinion && theirMinion.isOwnedBy(owner))
				&& mob.m_5448_() != aggressor) {
			mob.m_6710_(aggressor);
		}

		LivingEntity target = mob.m_5448_();
		// This runs after adoption, so it also clears the owner or a sibling minion chosen by
		// HurtByTargetGoal.
		if (target == owner
				|| target instanceof NightmareMob theirMinion && theirMinion.isOwnedBy(owner))
			mob.m_6710_(null);

		// Teleporting only matters between 40 and 96 blocks; farther away the mob was already
		// dissolved above.
		if (mob.m_20280_(owner) > 40 * 40)
			mob.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	/** Particle burst, then discard. */
	static void dissolve(Mob mob) {
		if (mob.m_9236_() instanceof ServerLevel level)
			level.m_8767_(ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
					mob.m_20189_(), 8, mob.m_20205_() * 0.4, mob.m_20206_() * 0.3, mob.m_20205_() * 0.4, 0.02);

		mob.m_146870_();
	}

	/** Shared melee hit: damage is dealt on behalf of the owner (or the mob itself), then the on-hit hook runs. */
	static boolean attackTarget(Mob mob, Entity entity) {
		// Returns false without damage or hook for non-living or dead entities.
		if (!(entity instanceof LivingEntity living) || !living.m_6084_())
			return false;

		var minion = (NightmareMob) mob;
		LivingEntity owner = minion.getOwner();
		// Damage is credited to the owner when it resolves, otherwise to the mob itself.
		AbilityHelper.applySkillDamage(owner != null ? owner : mob, living, minion.getDamage());

		minion.onTargetSet(living);
		mob.m_21335_(living);
		return true;
	}
}
