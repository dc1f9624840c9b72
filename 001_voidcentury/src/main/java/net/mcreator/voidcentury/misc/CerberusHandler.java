package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The shared behaviour of a summoned cerberus. It fights hostile mobs around its master, never targets
 * players, and it and its master cannot hurt each other. It is dismissed once its master is gone or the
 * summon times out. When it gets too far from its owner it is teleported right next to them.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CerberusHandler {

	/** How long a summoned cerberus stays out (ticks). */
	public static final int SUMMON_DURATION = 15 * 20;
	/** Item-ability cooldown per cerberus sword (ticks). */
	public static final int ITEM_COOLDOWN = 45 * 20;

	private static final String OWNER_TAG = "voidcentury_cerberus_owner";
	private static final String UNTIL_TAG = "voidcentury_cerberus_until";

	/** Search radius for prey around the owner. */
	private static final double TARGET_RANGE = 24.0D;
	/** Without prey, cerberus walks back to its owner once it is farther away than this. */
	private static final double FOLLOW_DISTANCE = 12.0D;
	/** Cerberus is teleported to its owner once it is this far away. */
	private static final double TELEPORT_DISTANCE = 48.0D;

	private CerberusHandler() {
	}

	/** Whether the given entity is a cerberus summoned by a player. */
	public static boolean isSummoned(Entity entity) {
		// A mob counts as summoned only by the presence of this persistent-data key, so any mob
		// that carries it gets all the handling below.
		return entity instanceof Mob mob && mob.getPersistentData().m_128403_(StringTable.getString(3627));
	}

	/**
	 * Reads the same key that isSummoned checks, so callers test isSummoned first.
	 */
	private static UUID getOwner(Entity cerberus) {
		return cerberus.getPersistentData().m_128342_(StringTable.getString(3627));
	}

	/**
	 * Summons a cerberus right in front of the given player. Any earlier cerberus of the same player nearby is
	 * dismissed first (no pets stacked up).
	 */
	public static boolean summon(ServerLevel level, LivingEntity owner) {
		// The 96-block search box is wider than TELEPORT_DISTANCE, so an earlier cerberus of this
		// owner is found. Dismissing it also puts the owner's sword on cooldown.
		for (Mob existing : level.m_6443_(Mob.class, owner.m_20191_().m_82400_(96.0D), CerberusHandler::isSummoned)) {
			if (getOwner(existing).equals(owner.m_20148_()))
				dismiss(level, existing);
		}
		// If the entity cannot be created, nothing is spawned and the caller gets false.
		Mob cerberus = net.mcreator.voidcentury.entity.bb.BbMobs.CERBERUS.get().m_20615_(level);
		if (cerberus == null)
			return false;
		Vec3 look = owner.m_20154_();
		// This uses only the horizontal look direction, scaled past the owner's half width. For a
		// width of 0.6 the cerberus appears 0.3 + 3 = 3.3 blocks ahead.
		Vec3 spawnPos = owner.m_20182_().m_82549_(new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(owner.m_20205_() / 2 + 3));
		cerberus.m_7678_(spawnPos.f_82479_, owner.m_20186_(), spawnPos.f_82481_, owner.m_146908_(), 0);
		cerberus.m_6518_(level, level.m_6436_(cerberus.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
		cerberus.getPersistentData().m_128362_(StringTable.getString(3627), owner.m_20148_());
		// The expiry is absolute game time: now plus 300 ticks, which is 15 seconds.
		cerberus.getPersistentData().m_128356_(StringTable.getString(3628), level.m_46467_() + SUMMON_DURATION);
		cerberus.getPersistentData().m_128359_(StringTable.getString(2177), owner.m_20149_());
		cerberus.m_21530_();
		level.m_7967_(cerberus);
		// Prey is picked right after spawning, so the cerberus attacks at once instead of waiting
		// for the first tick check.
		LivingEntity prey = findTarget(level, owner, cerberus);
		if (prey != null)
			cerberus.m_6710_(prey);
		spawnParticles(level, cerberus);
		level.m_6263_(null, cerberus.m_20185_(), cerberus.m_20186_(), cerberus.m_20189_(), SoundEvents.f_12619_, SoundSource.NEUTRAL, 3, 0.5f);
		level.m_6263_(null, cerberus.m_20185_(), cerberus.m_20186_(), cerberus.m_20189_(), SoundEvents.f_12620_, SoundSource.NEUTRAL, 2, 0.6f);
		return true;
	}

	/**
	 * Particles are spawned and the cooldown is applied before removal, while the entity and its
	 * owner key are still readable.
	 */
	private static void dismiss(ServerLevel level, Mob cerberus) {
		spawnParticles(level, cerberus);
		applyCooldown(level, getOwner(cerberus));
		cerberus.m_146870_();
	}

	/**
	 * An owner not found in this level gets no cooldown.
	 */
	private static void applyCooldown(ServerLevel level, UUID ownerUUID) {
		Player owner = level.m_46003_(ownerUUID);
		if (owner != null)
			owner.m_36335_().m_41524_(net.mcreator.voidcentury.support.ItemRegistry.cerberusSword.get(), ITEM_COOLDOWN);
	}

	private static void spawnParticles(ServerLevel level, Entity entity) {
		// Particles are centred at mid-height and spread over half the width and height, so they
		// cover the body.
		double y = entity.m_20186_() + entity.m_20206_() / 2;
		double rw = entity.m_20205_() / 2;
		double rh = entity.m_20206_() / 2;
		level.m_8767_(ParticleTypes.f_123755_, entity.m_20185_(), y, entity.m_20189_(), 90, rw, rh, rw, 0.03);
		level.m_8767_(ParticleTypes.f_123765_, entity.m_20185_(), y, entity.m_20189_(), 50, rw, rh, rw, 0.05);
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), entity.m_20185_(), y, entity.m_20189_(), 30, rw, rh, rw, 0.02);
	}

	// A summoned cerberus never targets players, and it and its owner cannot hurt each other.

	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		// This blocks targeting any player, not only the owner.
		if (event.getNewTarget() instanceof Player && isSummoned(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		Entity attacker = event.getSource().m_7639_();
		LivingEntity victim = event.getEntity();
		// Both directions are checked, owner hitting cerberus and cerberus hitting owner. Other
		// players are not protected by this rule, and a source without an attacker matches neither
		// side.
		if (isSummoned(attacker) && victim instanceof Player player && getOwner(attacker).equals(player.m_20148_())
				|| isSummoned(victim) && attacker instanceof Player player2 && getOwner(victim).equals(player2.m_20148_()))
			event.setCanceled(true);
	}

	/** When a summoned cerberus dies, its owner's sword goes on cooldown. */
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		// Only handled on the server level, where the owner can be looked up.
		if (event.getEntity().m_9236_() instanceof ServerLevel level && isSummoned(event.getEntity()))
			applyCooldown(level, getOwner(event.getEntity()));
	}

	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event) {
		// A summoned cerberus never drops loot.
		if (isSummoned(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		// The cheap age check comes first, because this runs for every living entity. The rest
		// runs every 10 ticks, twice a second.
		if (!(event.getEntity() instanceof Mob cerberus) || cerberus.f_19797_ % 10 != 0)
			return;
		if (!(cerberus.m_9236_() instanceof ServerLevel level) || !isSummoned(cerberus))
			return;
		Player owner = level.m_46003_(getOwner(cerberus));
		// the owner is gone, left or the summon timed out -> dismiss (cooldown applies as well)
		if (owner == null || !owner.m_6084_() || level.m_46467_() >= cerberus.getPersistentData().m_128454_(StringTable.getString(3628))) {
			dismiss(level, cerberus);
			return;
		}
		// keep chasing a living prey, otherwise look for a new one
		LivingEntity target = cerberus.m_5448_();
		// A player target is dropped here as well, matching onChangeTarget.
		if (target instanceof Player || (target != null && !target.m_6084_())) {
			target = null;
			cerberus.m_6710_(null);
		}
		if (target == null) {
			target = findTarget(level, owner, cerberus);
			if (target != null)
				cerberus.m_6710_(target);
		}
		double distance = cerberus.m_20270_(owner);
		// Teleporting takes priority over following. A cerberus with prey may roam up to 48 blocks
		// away before it is pulled back.
		if (distance > TELEPORT_DISTANCE) {
			cerberus.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
			// The old path is stopped so it does not lead the cerberus away again after the
			// teleport.
			cerberus.m_21573_().m_26573_();
		} else if (target == null && distance > FOLLOW_DISTANCE) {
			// Following happens only without prey and beyond 12 blocks, so a nearby idle cerberus
			// stays put.
			cerberus.m_21573_().m_5624_(owner, 1.2D);
		}
	}

	/** The prey to hunt: whatever last hurt its owner or was last hurt by them, otherwise the nearest hostile mob near the owner. */
	private static LivingEntity findTarget(ServerLevel level, LivingEntity owner, Mob cerberus) {
		for (LivingEntity candidate : new LivingEntity[]{owner.m_21188_(), owner.m_21214_()}) {
			// Direct combat partners win over the nearest hostile, but only if within TARGET_RANGE
			// and not another summoned cerberus.
			if (candidate != null && candidate != cerberus && candidate.m_6084_() && !(candidate instanceof Player)
					&& !isSummoned(candidate) && candidate.m_20270_(owner) < TARGET_RANGE)
				return candidate;
		}
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		// The box is a cube of ±24 around the owner's block, so corner candidates can be farther
		// than 24. This returns null when no hostile mob is inside.
		for (LivingEntity candidate : level.m_6443_(LivingEntity.class, new AABB(owner.m_20183_()).m_82400_(TARGET_RANGE),
				entity -> entity instanceof Enemy && entity != cerberus && entity.m_6084_() && !isSummoned(entity))) {
			double distance = candidate.m_20280_(owner);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = candidate;
			}
		}
		return best;
	}
}
