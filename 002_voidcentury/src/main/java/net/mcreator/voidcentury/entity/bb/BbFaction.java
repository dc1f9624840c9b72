package net.mcreator.voidcentury.entity.bb;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import net.mcreator.minepiece.procedures.LogicAttackTargetStartProcedure;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Resolves who can attack whom among the {@link Animatable} characters, by side
 * rather than by mob class.
 *
 * <p>A player's side is read from their chosen crew ({@link HakminePieceBridge#organization});
 * every other entity's side comes from its {@code Marine}, {@code Revolutionary}
 * and {@code Pirate} persistent flags. A character's own allegiance comes from
 * its {@link BbMobs} entry and is stamped onto its flags when it joins the level.</p>
 *
 * <p>Friendly fire is enforced by {@link #canAttack} through a custom target
 * goal that replaces the mob's existing target goals.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbFaction {

	public enum Side {MARINE, PIRATE, REVOLUTIONARY, NONE}

	/** Faction a character fights for, with the sides it never attacks. */
	public enum Allegiance {
		/** Spares fellow Marines. */
		MARINE(Side.MARINE, EnumSet.of(Side.MARINE)),
		/** Spares fellow pirates. */
		PIRATE(Side.PIRATE, EnumSet.of(Side.PIRATE)),
		/** Counts as a pirate but spares no side. */
		ROGUE(Side.PIRATE, EnumSet.noneOf(Side.class)),
		/** Spares pirates and revolutionaries. */
		REVOLUTIONARY(Side.REVOLUTIONARY, EnumSet.of(Side.PIRATE, Side.REVOLUTIONARY)),
		/** Spares every side; only retaliates. */
		PEACEFUL(Side.NONE, EnumSet.allOf(Side.class)),
		/** Picks no targets by faction; its target goals are left untouched. */
		MASTER(Side.NONE, EnumSet.noneOf(Side.class));

		/** Faction stamped onto the entity. */
		final Side own;
		/** Factions this character never attacks. */
		final Set<Side> friends;

		Allegiance(Side own, Set<Side> friends) {
			this.own = own;
			this.friends = friends;
		}
	}

	private BbFaction() {
	}

	/**
	 * Faction of any entity — the player's chosen crew if it's a player with one,
	 * otherwise the entity's own flags.
	 */
	public static Side sideOf(Entity entity) {
		if (entity instanceof Player player) {
			Optional<HakminePieceBridge.Organization> crew = HakminePieceBridge.organization(player);
			if (crew.isPresent()) {
				// Every crew constant maps to a side; a player without a crew falls through to the
				// flag checks below.
				return switch (crew.get()) {
					case MARINE -> Side.MARINE;
					case PIRATE -> Side.PIRATE;
					case REVOLUTIONARY -> Side.REVOLUTIONARY;
				};
			}
		}
		CompoundTag data = entity.getPersistentData();
		// Flags are tested in a fixed order, so an entity with both Marine and Revolutionary set
		// counts as Marine.
		if (data.m_128471_("Marine"))
			return Side.MARINE;
		if (data.m_128471_("Revolutionary"))
			return Side.REVOLUTIONARY;
		// Pirate is a number, and any non-zero value counts as pirate.
		if (data.m_128459_("Pirate") != 0)
			return Side.PIRATE;
		return Side.NONE;
	}

	/** Allegiance of an entity, from its {@link BbMobs} entry; unknown types
	 *  default to {@link Allegiance#MARINE}. */
	static Allegiance allegianceOf(Entity entity) {
		BbMobs.FormEntry form = BbMobs.getForm(entity.m_6095_());
		// An entity type with no BbMobs entry is treated as a Marine.
		return form == null ? Allegiance.MARINE : form.allegiance();
	}

	/** True when {@code mob} may attack {@code target}. */
	public static boolean canAttack(Mob mob, LivingEntity target) {
		Allegiance own = allegianceOf(mob);
		// Same-type targets are always spared, whatever their flags say, as are the mob itself and
		// dead targets.
		if (own == Allegiance.PEACEFUL || own == Allegiance.MASTER
				|| target == mob || !target.m_6084_() || target.m_6095_() == mob.m_6095_())
			return false;
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return false;/* creative / spectator players are never targets */
		// Other living entities, such as armor stands, are never targets.
		if (!(target instanceof Player) && !(target instanceof Mob))
			return false;/* only players and mobs are targets */
		Side side = sideOf(target);
		if (own.friends.contains(side))
			return false;/* an allied faction is never attacked */
		/* Players are targets unless allied; mobs only when they belong to a side. */
		return target instanceof Player || side != Side.NONE;
	}

	/** Installs the faction-aware target goals on {@code mob}. */
	public static void registerGoals(PathfinderMob mob, GoalSelector targetSelector) {
		// MASTER returns before the clear below runs, so its existing target goals stay in place.
		if (allegianceOf(mob) == Allegiance.MASTER)
			return;/* MASTER keeps its own target goals */
		/* Drop the existing target goals so friendly fire can't leak in. */
		targetSelector.m_262460_(goal -> true);
		// Priority 1 runs ahead of faction hunting at 2, so being hit takes precedence.
		targetSelector.m_25352_(1, new HurtByTargetGoal(mob));/* retaliation still allowed */
		/* PEACEFUL only fights on provocation, never hunts. */
		if (allegianceOf(mob) != Allegiance.PEACEFUL)
			targetSelector.m_25352_(2, new AttackTargetGoal(mob));
	}

	/** Acquires living targets allowed by {@link #canAttack}, also gated by
	 *  {@link LogicAttackTargetStartProcedure}. */
	static final class AttackTargetGoal extends NearestAttackableTargetGoal<LivingEntity> {
		AttackTargetGoal(PathfinderMob mob) {
			// Interval 10 means a random 1-in-10 chance each tick to search, with no line-of-sight
			// or reachability requirement.
			super(mob, LivingEntity.class, 10, false, false,
					entity -> canAttack(mob, entity));
		}

		@Override
		public boolean m_8036_() {
			// Both starting and continuing a chase need the external procedure to agree, so it can
			// drop a target mid-chase.
			return super.m_8036_()
					&& LogicAttackTargetStartProcedure.execute(this.f_26135_.m_9236_(), this.f_26135_);
		}

		@Override
		public boolean m_8045_() {
			return super.m_8045_()
					&& LogicAttackTargetStartProcedure.execute(this.f_26135_.m_9236_(), this.f_26135_);
		}

		@Override
		protected double m_7623_() {
			/* Search at most 24 blocks out, whatever the follow range. */
			return Math.min(super.m_7623_(), 24.0);
		}
	}

	/**
	 * Stamps the faction flags of an {@link Allegiance}: sets the own side's
	 * flag and clears the other, zeroes {@code Pirate} for non-pirates and gives
	 * pirates a {@code Pirate} value of 1 unless they already have one.
	 */
	static void applyAllegiance(Entity entity, Allegiance allegiance) {
		CompoundTag data = entity.getPersistentData();
		// Both flags are always written, which clears any stale side from earlier data.
		data.m_128379_("Marine", allegiance.own == Side.MARINE);
		data.m_128379_("Revolutionary", allegiance.own == Side.REVOLUTIONARY);
		if (allegiance.own != Side.PIRATE)
			data.m_128347_("Pirate", 0.0);
		else if (data.m_128459_("Pirate") == 0.0)
			data.m_128347_("Pirate", 1.0);
	}

	/** Stamps the allegiance flags on every {@link Animatable} joining a server level. */
	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Server side only; the flags are set each time the entity joins a level, overwriting what
		// was saved.
		if (event.getLevel().f_46443_ || !(event.getEntity() instanceof Animatable))
			return;
		Entity entity = event.getEntity();
		applyAllegiance(entity, allegianceOf(entity));
	}
}
