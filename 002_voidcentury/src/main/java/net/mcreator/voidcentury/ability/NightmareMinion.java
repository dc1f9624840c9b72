package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
 * Shared behavior for the Nightmare minions. They follow and fight for their owner
 * (attacking whoever the owner is fighting, never the owner or its other minions)
 * and fade after {@link #LIFETIME_TICKS}. The entity classes delegate to the static
 * helpers here.
 *
 * <p>{@link #onHit} is the per-variant on-hit hook; the default does nothing.
 */
public interface NightmareMinion {
	String OWNER_KEY = "voidcentury_nightmare_owner";
	String UNTIL_KEY = "voidcentury_nightmare_until";
	int LIFETIME_TICKS = 600;

	/** Value passed along with the owner to the curse damage when striking. */
	double getReach();

	/** Per-variant on-hit effect applied after a successful strike. Default: none. */
	default void onHit(LivingEntity target) {}

	private Mob asMob() {
		return (Mob) this;
	}

	/**
	 * Whether {@code e} is the minion's owner, compared by the UUID stored in the
	 * minion's persistent data. Resolve the loaded owner with {@link #getOwner()}.
	 */
	default boolean isOwnedBy(Entity e) {
		CompoundTag nbt = asMob().getPersistentData();
		// Without an OWNER_KEY the minion is owned by nobody, including null.
		return e != null && nbt.m_128403_(OWNER_KEY)
				&& nbt.m_128342_(OWNER_KEY).equals(e.m_20148_());
	}

	/** This minion has an owner UUID stored. */
	default boolean hasOwner() {
		return asMob().getPersistentData().m_128403_(OWNER_KEY);
	}

	/** The owner if currently loaded in this server level as a living entity, else {@code null}. */
	default LivingEntity getOwner() {
		CompoundTag nbt = asMob().getPersistentData();
		if (!nbt.m_128403_(OWNER_KEY) || !(asMob().m_9236_() instanceof ServerLevel level))
			return null;
		// Lookup covers only this level, so an owner in another dimension resolves to null.
		if (level.m_8791_(nbt.m_128342_(OWNER_KEY)) instanceof LivingEntity le)
			return le;
		return null;
	}

	/** Live minions within 48 blocks of {@code owner} that are bound to it. */
	public static int countNearbyMinions(LivingEntity owner) {
		return owner.m_9236_()
				.m_6443_(Mob.class, owner.m_20191_().m_82400_(48),
						e -> (e instanceof NightmareMinion n) && n.isOwnedBy(owner) && e.m_6084_())
				.size();
	}

	/** Summon a random Nightmare minion (wolf, bear or draugr, one in three each) at {@code pos},
	 *  bound to {@code owner} and aimed at {@code target}. It copies the owner's
	 *  Marine/Revolutionary/Pirate values. */
	public static void summon(ServerLevel level, LivingEntity owner, Vec3 pos, LivingEntity target) {
		EntityType<? extends Mob> type;
		// nextInt(3) gives 0, 1 or 2, one in three each.
		switch (level.f_46441_.m_188503_(3)) {
			case 0 -> type = VoidCenturyModEntities.monsterHollow.get();
			case 1 -> type = VoidCenturyModEntities.monsterStalker.get();
			default -> type = VoidCenturyModEntities.monsterBrute.get();
		}
		Mob s = type.m_20615_(level);
		if (s == null)
			return;
		s.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, owner.m_146908_(), 0);
		CompoundTag sd = s.getPersistentData();
		sd.m_128362_(OWNER_KEY, owner.m_20148_());
		// The fade deadline is an absolute game time, 600 ticks (30 seconds) after summoning.
		sd.m_128356_(UNTIL_KEY, level.m_46467_() + LIFETIME_TICKS);
		CompoundTag od = owner.getPersistentData();
		sd.m_128379_("Marine", od.m_128471_("Marine"));
		sd.m_128379_("Revolutionary", od.m_128471_("Revolutionary"));
		sd.m_128347_("Pirate", od.m_128459_("Pirate"));
		// Spawn setup runs before the entity is added to the level, so the variant's gear is set
		// before it appears.
		s.m_6518_(level, level.m_6436_(BlockPos.m_274446_(pos)), MobSpawnType.MOB_SUMMONED, null, null);
		if (target != null && target.m_6084_())
			s.m_6710_(target);
		level.m_7967_(s);
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
				pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_, 16, 0.5, 0.8, 0.5, 0.05);
	}

	/** Shared goal/target selection; each variant calls this from its {@code m_8099_}. */
	static void registerGoals(PathfinderMob mob, GoalSelector goals, GoalSelector targets, double meleeSpeed) {
		// Every goal is cleared first so the mob's default goals do not run alongside these.
		goals.m_262460_(g -> true);
		targets.m_262460_(g -> true);
		goals.m_25352_(0, new FloatGoal(mob));
		goals.m_25352_(2, new MeleeAttackGoal(mob, meleeSpeed, true));
		goals.m_25352_(6, new WaterAvoidingRandomStrollGoal(mob, 0.8));
		goals.m_25352_(7, new LookAtPlayerGoal(mob, Player.class, 8));
		goals.m_25352_(8, new RandomLookAroundGoal(mob));
		targets.m_25352_(1, new HurtByTargetGoal(mob));
		// Minions that have an owner never pick nearby players as targets on their own; only
		// ownerless ones do.
		targets.m_25352_(2, new NearestAttackableTargetGoal(mob, Player.class, 10, true, false,
				e -> !((NightmareMinion) mob).hasOwner()));
	}

	/** Shared per-tick upkeep: smoke, lifetime fade, owner defense. */
	static void tickMinion(Mob mob) {
		if (!(mob.m_9236_() instanceof ServerLevel sl))
			return;

		if (mob.f_19797_ % 4 == 0)
			sl.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
					mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), 1,
					mob.m_20205_() * 0.4, mob.m_20206_() * 0.3, mob.m_20205_() * 0.4, 0.01);

		NightmareMinion self = (NightmareMinion) mob;
		// Ownerless minions only make smoke; owner checks run once every 10 ticks.
		if (!self.hasOwner() || mob.f_19797_ % 10 != 0)
			return;

		LivingEntity owner = self.getOwner();
		if (sl.m_46467_() > mob.getPersistentData().m_128454_(UNTIL_KEY)
				|| owner == null || !owner.m_6084_() || mob.m_20280_(owner) > 96 * 96) {
			dissipate(mob);
			return;
		}
		LivingEntity ownerTarget = owner instanceof Mob ownerMob ? ownerMob.m_5448_() : owner.m_21214_();
		// The owner's target is adopted unless it is this minion, the minion's owner, or another
		// minion of the same owner.
		if (ownerTarget != null && ownerTarget.m_6084_() && ownerTarget != mob
				&& !self.isOwnedBy(ownerTarget)
				&& !(ownerTarget instanceof NightmareMinion nm && nm.isOwnedBy(owner))
				&& mob.m_5448_() != ownerTarget)
			mob.m_6710_(ownerTarget);
		LivingEntity mobTarget = mob.m_5448_();
		// Clears any target that turned out to be the owner or a fellow minion, such as one set by
		// HurtByTargetGoal after friendly fire.
		if (mobTarget == owner || ((mobTarget instanceof NightmareMinion nm) && nm.isOwnedBy(owner)))
			mob.m_6710_(null);
		// Beyond 40 blocks the minion teleports onto the owner rather than pathing back.
		if (mob.m_20280_(owner) > 40 * 40)
			mob.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	/** Despawn: a burst of smoke, then {@code m_146870_}. */
	static void dissipate(Mob mob) {
		if (mob.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
					mob.m_20189_(), 8, mob.m_20205_() * 0.4, mob.m_20206_() * 0.3, mob.m_20205_() * 0.4, 0.02);
		mob.m_146870_();
	}

	/** Shared melee strike: deal the curse damage, run the variant's {@link #onHit},
	 *  then record the target as the minion's last hurt mob. */
	static boolean attack(Mob mob, Entity target) {
		if (target instanceof LivingEntity le && le.m_6084_()) {
			NightmareMinion self = (NightmareMinion) mob;
			// Damage is dealt on the owner's behalf while the owner is loaded.
			LivingEntity owner = self.getOwner();
			// With the owner unloaded, the minion itself is the damage source.
			PlayerSkillHelper.dealSkillDamage(owner != null ? owner : mob, le, self.getReach());
			self.onHit(le);
			mob.m_21335_(le);
			return true;
		}
		return false;
	}
}
