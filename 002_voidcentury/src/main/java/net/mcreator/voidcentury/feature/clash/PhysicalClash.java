/*
 * Starts physical clashes between players. markKnockback stamps the current game time into a
 * player's persistent data. Every second tick, a server player whose stamp is at most 20 ticks
 * old, who is off the 400-tick cooldown and not in a duel, scans players within 5 blocks of its
 * bounding box. A candidate must meet the same stamp, cooldown and duel conditions, and the two
 * must face each other. The first candidate that PlayerSkillHelper.canAttackPlayer allows and
 * ClashDuel.start accepts gets a PHYSICAL player duel, and both players go on cooldown. Candidates
 * rejected by the stamp, cooldown, duel or facing checks are logged with each check's result.
 */
package net.mcreator.voidcentury.feature.clash;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PhysicalClash {
	private static final int FRAME_INTERVAL = 2;
	private static final int WINDOW_TICKS = 20;
	private static final double REACH = 5.0;
	private static final int COOLDOWN_TICKS = 400;
	/**
	 * The two look vectors must have a dot product of -0.35 or less, which means they are about
	 * 110 degrees or more apart.
	 */
	private static final double FACING_THRESHOLD = -0.35;
	private static final String KNOCKBACK_USED_KEY = "voidcentury_knockback_used";
	private static final String LAST_CLASH_KEY = "voidcentury_last_physical_clash";

	private PhysicalClash() {
	}

	public static void markKnockback(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			player.getPersistentData().m_128356_(KNOCKBACK_USED_KEY, player.m_9236_().m_46467_());
			VoidCenturyMod.LOGGER.info("[choque fisico] {} soltou o golpe", player.m_36316_().getName());
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Player raw = event.player;
		if (!(raw instanceof ServerPlayer)) {
			return;
		}
		ServerPlayer player = (ServerPlayer) raw;
		if (player.f_19797_ % FRAME_INTERVAL != 0) {
			return;
		}
		// Both players run this check. Whichever ticks first starts the duel, and the other then
		// sees isInDuel and stops.
		if (!PhysicalClash.hasRecentKnockback(player) || PhysicalClash.isOnCooldown(player) || ClashDuel.isInDuel(player)) {
			return;
		}
		AABB box = player.m_20191_().m_82400_(REACH);
		// The search box is the player's bounding box grown by 5 blocks on every side.
		List<Player> nearby = player.m_9236_().m_6443_(Player.class, box,
				p -> p != player && p.m_6084_());
		for (Player candidate : nearby) {
			if (!PhysicalClash.hasRecentKnockback(candidate) || PhysicalClash.isOnCooldown(candidate) || ClashDuel.isInDuel(candidate) || !PhysicalClash.isFacing(player, candidate)) {
				VoidCenturyMod.LOGGER.info("[choque fisico] {} x {} recusado: golpe={} espera={} preso={} frente={}",
						player.m_36316_().getName(), candidate.m_36316_().getName(),
						PhysicalClash.hasRecentKnockback(candidate), PhysicalClash.isOnCooldown(candidate),
						ClashDuel.isInDuel(candidate), PhysicalClash.isFacing(player, candidate));
				continue;
			}
			if (!PlayerSkillHelper.canAttackPlayer(player, candidate)) {
				continue;
			}
			// The scan stops after the first duel that starts. A cooldown is set only on success,
			// so a failed start leaves both players free to try again.
			if (ClashDuel.start(player, candidate, ClashDuel.ClashType.PHYSICAL, true)) {
				PhysicalClash.startCooldown(player);
				PhysicalClash.startCooldown(candidate);
				return;
			}
		}
	}

	// Both must look roughly at each other, and b must be in front of a
	private static boolean isFacing(LivingEntity a, LivingEntity b) {
		Vec3 aLook = a.m_20154_();
		if (aLook.m_82526_(b.m_20154_()) > FACING_THRESHOLD) {
			return false;
		}
		Vec3 toB = b.m_20182_().m_82546_(a.m_20182_()).m_82541_();
		// b must lie within about 72.5 degrees of a's look (dot product above 0.3). Two players
		// staring straight at each other give -1 and 1 and pass both tests.
		return aLook.m_82526_(toB) > 0.3;
	}

	private static boolean hasRecentKnockback(LivingEntity entity) {
		long used = entity.getPersistentData().m_128454_(KNOCKBACK_USED_KEY);
		// A missing key reads back as 0 and counts as no stamp. The window is inclusive: a stamp
		// at 1000 still counts at 1020 but not at 1021.
		return used > 0L && entity.m_9236_().m_46467_() - used <= WINDOW_TICKS;
	}

	private static boolean isOnCooldown(LivingEntity entity) {
		return PhysicalClash.getCooldownRemaining(entity) > 0;
	}

	public static int getCooldownRemaining(LivingEntity entity) {
		long last = entity.getPersistentData().m_128454_(LAST_CLASH_KEY);
		if (last <= 0L) {
			return 0;
		}
		long elapsed = entity.m_9236_().m_46467_() - last;
		// For example, with last=1000 and a current time of 1100, 300 ticks remain; at 1400 the
		// result is 0.
		return elapsed >= COOLDOWN_TICKS ? 0 : (int) (COOLDOWN_TICKS - elapsed);
	}

	public static void clearCooldown(LivingEntity entity) {
		// Removing the key makes the next read return 0, which clears the cooldown.
		entity.getPersistentData().m_128473_(LAST_CLASH_KEY);
	}

	private static void startCooldown(LivingEntity entity) {
		// Uses the game time of the entity's own level, the same clock that getCooldownRemaining
		// reads.
		entity.getPersistentData().m_128356_(LAST_CLASH_KEY, entity.m_9236_().m_46467_());
	}
}
