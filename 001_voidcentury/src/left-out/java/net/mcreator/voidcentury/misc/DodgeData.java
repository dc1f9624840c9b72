/*
 * Keeps per-player dodge and form state in server memory and advances it once per end-phase tick
 * for each ServerPlayer. get creates one instance per UUID on first use, and onLogout removes it,
 * so this state starts over after every login. Only the enabled flag is kept in the player's
 * persistent data. Each tick updates timers and charges, runs three other tick handlers, tracks
 * flag and form changes, and syncs the state to the client.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DodgeData {

	private static final Map<UUID, DodgeData> PLAYER_STATES = new ConcurrentHashMap<>();

	public int hitCooldown;
	public int dodgeWindow;
	public int recoveryTimer;
	public int charges;
	public int rechargeTimer;
	public boolean wasActive;
	public int graceTicks;
	public boolean skipNextEffect;
	public boolean initialized;

	private static final int GRACE_TICKS = 40;

	public boolean wasFlagA;
	public boolean wasFlagB;
	public int flashTimer;
	public int pendingTimer;

	private static final int EFFECT_DURATION = 200;
	private static final int EFFECT_AMPLIFIER = 9;

	public int lastSyncTick;
	public double speedFactor = 100.0;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public int counter;

	private static final String AUTO_DODGE_KEY = "voidcentury_auto_dodge";

	public static final int MAX_CHARGES = 8;

	public static DodgeData get(Player player) {
		return PLAYER_STATES.computeIfAbsent(player.m_20148_(), uuid -> new DodgeData());
	}

	/**
	 * Returns false for a null player. The stored boolean means disabled, so toggle stores the
	 * inverse of the new value it returns.
	 */
	public static boolean isEnabled(Player player) {
		return player != null && !getDodgeTag(player).m_128471_(StringTable.getString(3526));
	}

	public static boolean toggle(Player player) {
		boolean enabled = !isEnabled(player);
		getDodgeTag(player).m_128379_(StringTable.getString(3526), !enabled);
		return enabled;
	}

	/**
	 * When key 2455 is missing, an empty child compound is created and stored under it, so
	 * toggle's write through the returned tag reaches the persistent data.
	 */
	static CompoundTag getDodgeTag(Player player) {
		CompoundTag persistentData = player.getPersistentData();
		if (!persistentData.m_128441_(StringTable.getString(2455))) persistentData.m_128365_(StringTable.getString(2455), new CompoundTag());
		return persistentData.m_128469_(StringTable.getString(2455));
	}

	/**
	 * Zero below level 4, then level minus 2 up to MAX_CHARGES: level 4 gives 2, and level 10 or
	 * more gives 8.
	 */
	public static int getCharges(Player player) {
		int level = AbilityHelper.getObservationHakiLevel(player);
		if (level < 4) return 0;
		return Math.min(MAX_CHARGES, level - 2);
	}

	/**
	 * Twelve ticks fewer per level, with GRACE_TICKS as the floor: level 5 gives 200-60=140, and
	 * level 14 gives 32, which is raised to 40.
	 */
	public static int getRechargeTicks(Player player) {
		int level = AbilityHelper.getObservationHakiLevel(player);
		return Math.max(GRACE_TICKS, EFFECT_DURATION - level * 12);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;

		DodgeData data = get(player);
		boolean changed = false;

		if (data.recoveryTimer > 0) data.recoveryTimer--;
		if (data.flashTimer > 0) data.flashTimer--;
		if (data.pendingTimer > 0 && --data.pendingTimer == 0) changed = true;
		int maxCharges = getCharges(player);
		if (data.charges > maxCharges) {
			data.charges = maxCharges;
			changed = true;
		} else if (data.charges < maxCharges && --data.rechargeTimer <= 0) {
			data.charges++;
			data.rechargeTimer = getRechargeTicks(player);
			changed = true;
		}

		if (player.f_19797_ % 100 == 0) DodgeTriggers.sendStatusHint(player);

		// The non-short-circuit | makes all three handlers run every tick, even after an earlier
		// one reports a change.
		changed |= DodgeTriggers.tickCurse(player, data) | CurseEffectHandler.tickCurse(player, data) | HakiManager.tickHaki(player, data);

		boolean armed = AbilityHelper.hasArmamentHaki(player);
		if (armed != data.wasFlagB) {
			data.wasFlagB = armed;
			changed = true;
		}

		boolean storyActive = StoryEffects.hasStoryEffect((LivingEntity) player);
		if (storyActive != data.wasFlagA) {
			data.wasFlagA = storyActive;
			changed = true;
		}

		// Keeps the form counted as active for a short grace period after it ends
		boolean gear4 = AbilityHelper.isGear4(player);
		// While wasActive holds, up to 40 ticks of grace follow isGear4 turning false, and every
		// tick with the form active resets the count to 40.
		if (gear4) {
			data.graceTicks = GRACE_TICKS;
		} else if (data.wasActive && data.graceTicks > 0) {
			data.graceTicks--;
			gear4 = true;
		}
		// On the first processed tick, an already-active form sets wasActive directly, so the
		// transition block below does not fire: no delayed effect or animation is sent, only
		// LegacyFormGuard.onActivate runs.
		if (!data.initialized) {
			data.initialized = true;
			if (gear4) {
				data.wasActive = true;
				changed = true;
				LegacyFormGuard.onActivate(player);
			}
		}
		if (gear4 != data.wasActive) {
			data.wasActive = gear4;
			changed = true;
			if (gear4) {
				// The effect waits for the delay given by AnimationPacket.effectDuration. It is
				// skipped if either player check stops the task or if isGear4 no longer holds by
				// then.
				VoidCenturyMod.queueServerWork(AnimationPacket.effectDuration(player), () -> {
					if (player.m_213877_() || !player.m_6084_()) return;
					if (AbilityHelper.isGear4(player)) {
						player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, EFFECT_DURATION, EFFECT_AMPLIFIER, false, true, true));
					}
				});
				if (!data.skipNextEffect) AnimationPacket.sendAnimation(player);
				data.skipNextEffect = false;
			}
		}

		// Sends the state on any change, and otherwise every 20 ticks of f_19797_.
		if (changed || player.f_19797_ % 20 == 0) EntityStatePacket.sendState(player, data);
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		PLAYER_STATES.remove(event.getEntity().m_20148_());
	}

	private DodgeData() {
	}
}
