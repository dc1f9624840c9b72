package net.mcreator.voidcentury.feature.wano;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.Footprint;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.raid.RaidProgress;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Onigashima raid.
 *
 * <p>A player who stays inside the Onigashima structure for the configured
 * number of ticks triggers a raid through the raid manager. Per visit the
 * countdown runs once; per crew key only one member at a time may trigger it
 * (see {@link #raidedPlayerKeys}).
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnigashimaRaid {

	private static final String RAID_NAME = "onigashima";
	/** Level passed to the raid check and the raid start. */
	private static final int LEVEL = 1;
	/** Counter value once the countdown has finished for the current visit. */
	private static final int NEVER = -1;

	/** Ticks each player has spent in the raid area during the current visit; NEVER once finished. */
	private static final Map<UUID, Integer> raidTicks = new HashMap<>();
	/**
	 * Crew keys (see PlayerSkillHelper.getCrewNameOrUuid) whose countdown has
	 * finished. An entry is cleared when a raid actually starts or when the
	 * crew's last member leaves the area.
	 */
	private static final Set<String> raidedPlayerKeys = new HashSet<>();

	private OnigashimaRaid() {}

	/**
	 * Makes a running countdown finish on the player's next tick.
	 * Returns false if no countdown is running for the player.
	 */
	public static boolean rekindle(ServerPlayer player) {
		Integer val = raidTicks.get(player.m_20148_());
		if (val == null || val == NEVER)
			return false;
		// 2147483646 is Integer.MAX_VALUE minus one, so the next tick's increment reaches
		// MAX_VALUE without overflow and passes any cooldown value.
		raidTicks.put(player.m_20148_(), 2147483646);
		return true;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
		if (!(event.player instanceof ServerPlayer player)) return;

		if (!isInRaidArea(player)) {
			// The countdown is reset only for players who had a counter, so a player outside the
			// area does not get a clear packet every tick.
			if (raidTicks.remove(player.m_20148_()) != null) {
				CountdownPacket.sendToPlayer(player, NEVER);
				endRaidFor(player);
			}
			return;
		}

		// Once this level is cleared, no counter is kept, so a cleared player never triggers the
		// raid.
		if (RaidProgress.isCleared(player, StringDecoder.lookup(428), LEVEL))
			return;

		int val = raidTicks.getOrDefault(player.m_20148_(), 0);
		// The visit's countdown already finished; it restarts only after the player leaves and the
		// counter is removed.
		if (val == NEVER) return;
		val++;

		if (val < CommonConfig.getCooldownSeaC()) {
			raidTicks.put(player.m_20148_(), val);
			// Countdown update on the first tick and every second after.
			if (val % 20 == 0 || val == 1) {
				CountdownPacket.sendToPlayer(player, CommonConfig.getCooldownSeaC() - val);
			}
			return;
		}

		// Countdown finished: stop counting for this visit; only a crew key
		// not already latched may start the raid.
		raidTicks.put(player.m_20148_(), NEVER);
		CountdownPacket.sendToPlayer(player, NEVER);
		// add returns false when another crew member already finished the countdown, so a crew
		// starts at most one raid while the key stays latched.
		if (!raidedPlayerKeys.add(PlayerSkillHelper.getCrewNameOrUuid(player)))
			return;
		startRaid(player);
	}

	private static boolean isInRaidArea(ServerPlayer player) {
		if (player.m_9236_().m_46472_() != DimensionKeys.WANO) return false;
		if (!FeatureRegistry.gammaSchematicFar.isPresent()) return false;
		if (!(FeatureRegistry.gammaSchematicFar.get() instanceof SchematicFeature schematic)) return false;
		Footprint fp = schematic.getSchematic();
		if (fp == null) return false;
		BlockPos base = schematic.getBasePos();
		BlockPos pos = player.m_20183_();
		// The bounds include the base corner and exclude base plus size on each axis, so a
		// footprint of size 10 covers offsets 0 to 9.
		return pos.m_123341_() >= base.m_123341_() && pos.m_123341_() < base.m_123341_() + fp.getSizeX()
				&& pos.m_123343_() >= base.m_123343_() && pos.m_123343_() < base.m_123343_() + fp.getSizeZ()
				&& pos.m_123342_() >= base.m_123342_() && pos.m_123342_() < base.m_123342_() + fp.getHeight();
	}

	private static void startRaid(ServerPlayer player) {
		Component result = RaidManager.start(player, StringDecoder.lookup(428), LEVEL);
		if (result != null) {
			// A started raid releases the crew key; a failed start keeps it latched.
			raidedPlayerKeys.remove(PlayerSkillHelper.getCrewNameOrUuid(player));
			player.m_5661_(result.m_6881_().m_130940_(ChatFormatting.GRAY), true);
			VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2731), player.m_36316_().getName(), result.getString());
			return;
		}
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(2732)).m_130940_(ChatFormatting.DARK_RED), false);
	}

	/**
	 * Clears the crew key of a player who left the area, unless another
	 * online player with the same key is still inside it.
	 */
	private static void endRaidFor(ServerPlayer player) {
		String key = PlayerSkillHelper.getCrewNameOrUuid(player);
		// Other players' counters are not checked, only their positions, so a crewmate standing
		// inside with a finished countdown keeps the key latched.
		for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
			if (other == player) continue;
			if (isInRaidArea(other) && key.equals(PlayerSkillHelper.getCrewNameOrUuid(other)))
				return;
		}
		raidedPlayerKeys.remove(key);
	}
}
