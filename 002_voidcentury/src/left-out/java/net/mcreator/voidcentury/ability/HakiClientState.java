/*
 * Holds the client's copy of haki state sent by the server, in two kinds: per-player sets and maps
 * keyed by UUID, readable for any entity by renderers, and scalar fields that applySync fills only
 * from a sync whose id is the local player's. For that player, applySync also pushes the infused,
 * Haoshoku infusion, future-sight and Ryuo flags into HakiTicker, HaoshokuInfusion, FutureSight
 * and RyuoHaki. reset also switches those four flags off.
 */
package net.mcreator.voidcentury.ability;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Cópia do estado de haki sincronizado, no cliente, para renderers e HUD.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiClientState {
	/**
	 * Concurrent sets and maps, so they can be read and updated from different threads without
	 * extra locking.
	 */
	private static final Set<UUID> hakiUsers = ConcurrentHashMap.newKeySet();
	private static final Set<UUID> armedUsers = ConcurrentHashMap.newKeySet();
	/**
	 * Players with no entry count as visible in isLocalVisible.
	 */
	private static final Map<UUID, Boolean> hakiVisibility = new ConcurrentHashMap<>();
	private static final Map<UUID, Integer> hakiLevels = new ConcurrentHashMap<>();
	private static final Set<UUID> haoshokuUsers = ConcurrentHashMap.newKeySet();
	private static final Set<UUID> conquerorUsers = ConcurrentHashMap.newKeySet();

	private static int syncedFlag1, syncedFlag2, syncedFlag3, syncedFlag4;
	private static int syncedLevel;
	private static boolean syncedActive;
	private static float wheelScale = 1.0F;
	private static boolean syncedInfused;
	private static int syncedCounter1, syncedCounter2;

	private HakiClientState() {
	}

	/** Aplica o estado recebido; os valores escalares só valem para o jogador local. */
	public static void applySync(UUID id, boolean isHakiUser, boolean visible, int value1, int value2, int value3,
			int value4, int hakiLevel, boolean haoshoku, boolean conqueror, int level, boolean active,
			float scale, boolean infused, boolean infusedHaoshoku, boolean futureSightAura, boolean ryuo,
			int counter1, int counter2, boolean armed) {
		// Each flag adds or removes the id, so every sync carries the player's full state rather
		// than a change.
		if (isHakiUser)
			hakiUsers.add(id);
		else
			hakiUsers.remove(id);
		if (armed)
			armedUsers.add(id);
		else
			armedUsers.remove(id);
		hakiVisibility.put(id, visible);
		hakiLevels.put(id, hakiLevel);
		if (haoshoku)
			haoshokuUsers.add(id);
		else
			haoshokuUsers.remove(id);
		if (conqueror)
			conquerorUsers.add(id);
		else
			conquerorUsers.remove(id);

		Minecraft mc = Minecraft.m_91087_();
		// Scalars and the four pushed flags are per-client values, so only the local player's sync
		// sets them; syncs for other players touch only the per-player collections, and with no
		// local player this part is skipped.
		if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(id)) {
			syncedFlag1 = value1;
			syncedFlag2 = value2;
			syncedFlag3 = value3;
			syncedFlag4 = value4;
			syncedLevel = level;
			syncedActive = active;
			wheelScale = scale;
			syncedInfused = infused;
			syncedCounter1 = counter1;
			syncedCounter2 = counter2;
			// The same infused value is kept in syncedInfused and pushed to HakiTicker.
			HakiTicker.setClientHakiActive(infused);
			HaoshokuInfusion.setClientInfused(infusedHaoshoku);
			FutureSight.setClientEnabled(futureSightAura);
			RyuoHaki.setActive(ryuo);
		}
	}

	public static float getWheelScale() {
		return wheelScale;
	}

	public static boolean isInfused() {
		return syncedInfused;
	}

	public static boolean isActive() {
		return syncedActive;
	}

	public static int getLevel() {
		return syncedLevel;
	}

	/** Level de Haki do jogador (0 se desconhecido). */
	public static int getHakiLevel(UUID id) {
		return hakiLevels.getOrDefault(id, 0);
	}

	public static boolean hasHaoshoku(UUID id) {
		return haoshokuUsers.contains(id);
	}

	public static boolean hasHaki(UUID id) {
		return hakiUsers.contains(id);
	}

	public static boolean hasArmed(UUID id) {
		return armedUsers.contains(id);
	}

	public static boolean hasConqueror(UUID id) {
		return conquerorUsers.contains(id);
	}

	public static boolean isLocalVisible() {
		Minecraft mc = Minecraft.m_91087_();
		// With no local player, or no sync yet for it, the local player counts as visible.
		return mc.f_91074_ == null || hakiVisibility.getOrDefault(mc.f_91074_.m_20148_(), true);
	}

	public static int getSyncedValue1() {
		return syncedFlag1;
	}

	public static int getSyncedValue2() {
		return syncedFlag2;
	}

	public static int getSyncedValue3() {
		return syncedFlag3;
	}

	public static int getSyncedValue4() {
		return syncedFlag4;
	}

	public static int getSyncedCounter1() {
		return syncedCounter1;
	}

	public static int getSyncedCounter2() {
		return syncedCounter2;
	}

	public static void reset() {
		hakiUsers.clear();
		armedUsers.clear();
		hakiVisibility.clear();
		hakiLevels.clear();
		haoshokuUsers.clear();

		syncedFlag1 = syncedFlag2 = syncedFlag3 = syncedFlag4 = 0;
		syncedActive = false;
		wheelScale = 1.0F;
		syncedInfused = false;
		syncedCounter1 = syncedCounter2 = 0;

		// The four flags applySync pushes into other classes are turned off and stay off until the
		// next sync for the local player.
		HakiTicker.setClientHakiActive(false);
		HaoshokuInfusion.setClientInfused(false);
		FutureSight.setClientEnabled(false);
		RyuoHaki.setActive(false);
	}
}
