/*
 * Pairs two server players who both landed a hit within the last 20 ticks and face each other,
 * pulls them to clash distance and asks ClashRules to start a physical clash. recordHitTime stamps
 * the attacker's persistent data with the level's game time, and hasRecentClash later reads that
 * stamp. onPlayerTick runs every other tick, filters the attacker, then scans nearby players for a
 * partner. A started clash writes a second timestamp to both players, which getCooldownRemaining
 * reads and clearCooldown removes.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Detects two nearby players who hit at the same time while facing each other, moves them into
 * clash distance and triggers a physical clash with a shared cooldown.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ClashKnockbackEvents {

	private ClashKnockbackEvents() {}

	private static final int MIN_CLASH_BLOCKS = 2;
	private static final int RECENT_TICKS = 20;
	private static final double SEARCH_RADIUS = 5.0D;
	/**
	 * 400 ticks, which is 20 seconds at 20 ticks per second.
	 */
	private static final int COOLDOWN_TICKS = MIN_CLASH_BLOCKS * 200;
	/**
	 * Two look vectors whose dot product is at or below this, meaning roughly 110 degrees or more
	 * apart, count as pointing opposite ways.
	 */
	private static final double FACING_DOT_LIMIT = -0.35D;
	private static final int REQUIRED_SKILL_LEVEL = 6;
	/**
	 * Clash distance is this factor times the sum of m_20206_ for both players; with 1.8 each that
	 * gives 1.512 blocks.
	 */
	private static final double REACH_FACTOR = 0.42D;

	private static final String KNOCKBACK_USED_KEY = "voidcentury_knockback_used";
	private static final String LAST_CLASH_KEY = "voidcentury_last_physical_clash";

	/**
	 * Only server players are stamped, and the stored value is the current game time that
	 * hasRecentClash compares against RECENT_TICKS.
	 */
	public static void recordHitTime(Entity attacker) {
		if (!(attacker instanceof ServerPlayer player)) return;
		player.getPersistentData().m_128356_(StringTable.getString(2799), player.m_9236_().m_46467_());
		VoidCenturyMod.LOGGER.debug(StringTable.getString(2800), player.m_36316_().getName());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer attacker)) return;
		// Only even tick counts are processed. A hit stays recent for 20 ticks, so skipping odd
		// ticks still catches it.
		if (attacker.f_19797_ % 2 != 0) return;
		// The cheap persistent-data checks on the attacker come before the entity search, so most
		// ticks exit early.
		if (!hasRecentClash(attacker)) return;
		if (isOnCooldown(attacker)) return;
		if (ClashRules.isExempt(attacker)) return;
		if (!canKnockback(attacker)) return;

		// The search box is the attacker's bounding box grown by 5 blocks on every side. The
		// predicate drops the attacker, entities failing m_6084_, non-server players and players
		// who fail canKnockback.
		AABB aabb = attacker.m_20191_().m_82400_(SEARCH_RADIUS);
		List<Player> nearby = attacker.m_9236_().m_6443_(Player.class, aabb, t ->
				t != attacker && t.m_6084_() && t instanceof ServerPlayer sp && canKnockback(sp));

		for (Player target : nearby) {
			if (!hasRecentClash(target) || isOnCooldown(target) || ClashRules.isExempt(target)
					|| !isFacingEachOther(attacker, target)) {
				VoidCenturyMod.LOGGER.info(StringTable.getString(2801),
						attacker.m_36316_().getName(), target.m_36316_().getName(),
						hasRecentClash(target), isOnCooldown(target), ClashRules.isExempt(target),
						isFacingEachOther(attacker, target));
				continue;
			}
			if (!AbilityHelper.canPvp(attacker, target)) continue;
			// Players are moved before tryClash runs, so a refused clash still leaves both of them
			// moved. Only a started clash sets both cooldowns and ends the loop, so at most one
			// pair forms per attacker tick.
			knockApart(attacker, target);
			if (!ClashRules.tryClash(attacker, target, ClashRules.ClashType.PHYSICAL, true)) continue;
			startCooldown(attacker);
			startCooldown(target);
			break;
		}
	}

	private static boolean canKnockback(ServerPlayer player) {
		// Requires both the default advancement from AbilityHelper and a ThunderStrikeHandler
		// power of at least 6.
		return AbilityHelper.hasDefaultAdvancement(player) && ThunderStrikeHandler.getPower(player) >= REQUIRED_SKILL_LEVEL;
	}

	// Moves both players halfway towards each other until they stand at clash distance.
	private static void knockApart(Player a, Player b) {
		Vec3 diff = new Vec3(b.m_20185_() - a.m_20185_(), 0.0D, b.m_20189_() - a.m_20189_());
		double dist = diff.m_82553_();
		double targetDist = (a.m_20206_() + b.m_20206_()) * REACH_FACTOR;
		// Nothing moves when the players are already within clash distance or stand on nearly the
		// same horizontal spot, where the direction cannot be normalised. Example: 4 blocks apart
		// with a 1.512 target gives a shift of 1.244 for each player.
		if (dist <= targetDist || dist < 0.001D) return;
		double shift = (dist - targetDist) / 2.0D;
		// diff points from a to b, so a is pushed toward b and b, by the negated vector, toward a.
		Vec3 push = diff.m_82541_().m_82490_(shift);
		pushPlayer(a, push);
		pushPlayer(b, push.m_82548_());
	}

	private static void pushPlayer(Player player, Vec3 delta) {
		AABB newBox = player.m_20191_().m_82383_(delta);
		// Each player moves only if the level check on the shifted box passes, so one player can
		// move while the other is blocked. The Y coordinate never changes.
		if (player.m_9236_().m_45756_(player, newBox)) {
			player.m_6021_(player.m_20185_() + delta.f_82479_, player.m_20186_(), player.m_20189_() + delta.f_82481_);
		}
	}

	private static boolean isFacingEachOther(LivingEntity a, LivingEntity b) {
		Vec3 lookA = a.m_20154_();
		Vec3 lookB = b.m_20154_();
		// First the two look vectors must point roughly opposite ways. Then a must look toward b,
		// with a dot product above 0.3 (within about 72 degrees). b's aim toward a is not checked.
		if (lookA.m_82526_(lookB) > FACING_DOT_LIMIT) return false;
		Vec3 toB = b.m_20182_().m_82546_(a.m_20182_()).m_82541_();
		return lookA.m_82526_(toB) > 0.3D;
	}

	private static boolean hasRecentClash(LivingEntity entity) {
		long lastClash = entity.getPersistentData().m_128454_(StringTable.getString(2799));
		// A missing entry reads as 0 and fails. A stamp at tick 1000 stays recent through tick
		// 1020.
		return lastClash > 0 && entity.m_9236_().m_46467_() - lastClash <= RECENT_TICKS;
	}

	private static boolean isOnCooldown(LivingEntity entity) {
		return getCooldownRemaining(entity) > 0;
	}

	/** Returns remaining cooldown ticks, or 0 if ready. */
	public static int getCooldownRemaining(LivingEntity entity) {
		long last = entity.getPersistentData().m_128454_(StringTable.getString(2802));
		if (last <= 0) return 0;
		// Example: a cooldown started at 1000 has an elapsed time of 100 at tick 1100, so 300
		// ticks remain; from tick 1400 on this returns 0.
		long elapsed = entity.m_9236_().m_46467_() - last;
		if (elapsed >= COOLDOWN_TICKS) return 0;
		return (int) (COOLDOWN_TICKS - elapsed);
	}

	/** Clears the cooldown. */
	public static void clearCooldown(LivingEntity entity) {
		entity.getPersistentData().m_128473_(StringTable.getString(2802));
	}

	private static void startCooldown(LivingEntity entity) {
		entity.getPersistentData().m_128356_(StringTable.getString(2802), entity.m_9236_().m_46467_());
	}
}
