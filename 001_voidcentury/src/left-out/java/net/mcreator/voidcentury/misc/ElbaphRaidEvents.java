/*
 * Queues and starts an Elbaph encounter for each player, keeping the state in a compound inside
 * the player's persistent data. onDeath arms a deadline when a ServerPlayer is credited with
 * killing a RAID_TRIGGER_ID mob inside the structure's footprint, and queueRaidAgain sets a flag
 * that onServerTick later turns into a deadline. On every 20th tick value, onServerTick sends the
 * remaining ticks through SyncIndexPacket and calls EncounterSpawner.spawn once the deadline has
 * passed. refreshRaid pulls an armed deadline forward.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

// Handles the Elbaph raid: queueing on kills in the raid area, timers, and spawning the encounter.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ElbaphRaidEvents {
	public static final String ELBAPH_ID = "elbaph";
	private static final String RAID_AT_KEY = "voidcentury_elbaf_raid_at";
	private static final String RAID_AGAIN_KEY = "voidcentury_elbaph_raid_again";
	private static final ResourceLocation RAID_TRIGGER_ID =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(2248));
	private static final Vec3 ALT_OFFSET = new Vec3(294.5, 465, 800.5);
	private static final Vec3 DEFAULT_OFFSET = new Vec3(305.5, 403, 800.5);
	private static final double SEARCH_RADIUS = 64;

	private ElbaphRaidEvents() {}

	// The encounter position, or null if the structure can't be located.
	public static Vec3 getDefaultPosition(ServerLevel level) {
		return resolvePosition(level, DEFAULT_OFFSET);
	}

	/**
	 * X and Z are offsets from the located structure start, while Y is an absolute height: a start
	 * at (1000, y, 2000) with DEFAULT_OFFSET gives (1305.5, 403, 2800.5).
	 */
	private static Vec3 resolvePosition(ServerLevel level, Vec3 offset) {
		BlockPos structureStart =
				ElbaphStructure.STRUCTURE_TYPE.locate(level, level.m_7328_());
		if (structureStart == null)
			return null;
		return new Vec3(structureStart.m_123341_() + offset.f_82479_, offset.f_82480_, structureStart.m_123343_() + offset.f_82481_);
	}

	public static Vec3 getAltPosition(ServerLevel level) {
		return resolvePosition(level, ALT_OFFSET);
	}

	// Queue a raid for the player credited with killing the trigger mob inside the raid area.
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;
		if (!isRaidDimension(level))
			return;
		// Entities whose persistent data holds a non-empty string under this key never arm a raid.
		if (!event.getEntity().getPersistentData().m_128461_(StringTable.getString(4446)).isEmpty())
			return;
		// Credit falls back from sourcePlayer to creditPlayer to nearestPlayer within
		// SEARCH_RADIUS (64) of the dead entity; with none of them the kill is ignored.
		ServerPlayer player = event.getSource().m_7639_() instanceof ServerPlayer sourcePlayer ? sourcePlayer
				: event.getEntity().m_21232_() instanceof ServerPlayer creditPlayer ? creditPlayer
				: level.m_45930_(event.getEntity(), SEARCH_RADIUS) instanceof ServerPlayer nearestPlayer ? nearestPlayer
				: null;
		if (player == null)
			return;
		if (ExcludedLevels.isExcluded(level))
			return;
		if (!isInRaidArea(level, event.getEntity().m_20183_()))
			return;
		if (!EntityTypeHelper.matches(event.getEntity().m_6095_(), RAID_TRIGGER_ID))
			return;
		var data = getRaidData(player);
		// An armed deadline is left alone, so further kills neither stack nor restart the timer.
		if (data.m_128441_(StringTable.getString(4664)))
			return;
		int cooldown = ModConfig2.getFirstCooldownTicks();
		// Stores a deadline, not a duration; onServerTick subtracts its tick from it to get the
		// countdown.
		data.m_128356_(StringTable.getString(4664), level.m_46467_() + cooldown);
		setRaidData(player, data);
		SyncIndexPacket.send(player, cooldown);
		player.m_5661_(Component.m_237115_(StringTable.getString(4665))
				.m_130940_(ChatFormatting.DARK_PURPLE), false);
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE,
				2, 0.6F);
	}

	/**
	 * Sets only the repeat flag; onServerTick arms the deadline once the player qualifies, so
	 * repeated calls act like one.
	 */
	public static void queueRaidAgain(ServerPlayer player) {
		var data = getRaidData(player);
		data.m_128379_(StringTable.getString(4666), true);
		setRaidData(player, data);
	}

	private static boolean isRaidDimension(Level level) {
		return level.m_46472_() == Level.f_46428_
				|| (level.m_46472_() == VoidDimensions.VOID_DIM_SIXTH && !OnePieceSpawnHandler.isActive());
	}

	private static boolean isPlayerInRaidArea(ServerPlayer player) {
		return isInRaidArea(player.m_284548_(), player.m_20183_());
	}

	/**
	 * Inside means 0 <= dx < sizeX and 0 <= dz < sizeZ from the structure start, with Y ignored:
	 * for a start at (1000, 2000), position (1010, 1990) has dz = -10 and is outside. A null start
	 * or region counts as outside.
	 */
	private static boolean isInRaidArea(ServerLevel level, BlockPos pos) {
		BlockPos structureStart =
				isRaidDimension(level) ? ElbaphStructure.STRUCTURE_TYPE.locate(level, level.m_7328_()) : null;
		if (structureStart == null)
			return false;
		ChunkRegion region = ElbaphStructure.STRUCTURE_TYPE.getRegion();
		int dx = pos.m_123341_() - structureStart.m_123341_();
		int dz = pos.m_123343_() - structureStart.m_123343_();
		return region != null && dx >= 0 && dz >= 0 && dx < region.getSizeX() && dz < region.getSizeZ();
	}

	/**
	 * Sets the deadline to the same server value onServerTick uses for tick, so the next pass sees
	 * remaining <= 0 and tries the spawn; returns false and changes nothing when no deadline
	 * exists.
	 */
	public static boolean refreshRaid(ServerPlayer player) {
		var data = getRaidData(player);
		if (!data.m_128441_(StringTable.getString(4664)))
			return false;
		data.m_128356_(StringTable.getString(4664), player.f_8924_.m_129783_().m_46467_());
		setRaidData(player, data);
		return true;
	}

	// Every second: start queued raids, count down timers and spawn the encounter when a timer runs out.
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// Only tick values divisible by 20 pass: 40 runs, 41 returns.
		if (server.m_129783_().m_46467_() % 20 != 0)
			return;
		long tick = server.m_129783_().m_46467_();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (ExcludedLevels.isExcluded(player.m_9236_())) continue;
			var data = getRaidData(player);
			// Start a queued repeat raid once the player is alive, out of any encounter and inside the raid area.
			if (data.m_128471_(StringTable.getString(4666))) {
				// With a deadline still armed, a failed m_6084_ check or an active encounter, the
				// flag stays set and control falls through to the deadline handling below.
				if (!data.m_128441_(StringTable.getString(4664)) && player.m_6084_()) {
					var activeEncounter = EncounterSpawner.getActiveEncounter(player);
					if (activeEncounter == null) {
						if (isPlayerInRaidArea(player)) {
							int cooldown = ModConfig2.getFirstCooldownTicks();
							data.m_128473_(StringTable.getString(4666));
							data.m_128356_(StringTable.getString(4664), tick + cooldown);
							setRaidData(player, data);
							SyncIndexPacket.send(player, cooldown);
							player.m_5661_(Component.m_237115_(StringTable.getString(4665))
									.m_130940_(ChatFormatting.DARK_PURPLE), false);
						}
						// Outside the raid area the flag stays set and is tried again on the next
						// pass.
						continue;
					}
				}
			}
			if (!data.m_128441_(StringTable.getString(4664)))
				continue;
			long remaining = data.m_128454_(StringTable.getString(4664)) - tick;
			if (remaining > 0) {
				SyncIndexPacket.send(player, (int) remaining);
				continue;
			}
			// The deadline is kept while the player is outside a raid dimension, so the spawn
			// happens on the first pass after they return.
			if (!isRaidDimension(player.m_9236_())) {
				SyncIndexPacket.send(player, -1);
				continue;
			}
			Vec3 spawnPos = resolvePosition(player.m_284548_(), DEFAULT_OFFSET);
			// A null component from EncounterSpawner.spawn means success; a missing structure
			// produces its own error.
			Component spawnError = spawnPos == null
					? Component.m_237115_(StringTable.getString(2948))
					: EncounterSpawner.spawn(player,
							StringTable.getString(933), 1, spawnPos);
			// Retry later while the player is still busy with another encounter.
			if (spawnError != null && EncounterSpawner.getActiveEncounter(player) != null) {
				// Pushes the deadline 200 ticks ahead, ten 20-tick passes.
				data.m_128356_(StringTable.getString(4664), tick + 200);
				setRaidData(player, data);
				continue;
			}
			// Success, or a failure with no active encounter, clears the deadline for good.
			data.m_128473_(StringTable.getString(4664));
			setRaidData(player, data);
			SyncIndexPacket.send(player, -1);
			if (spawnError != null)
				player.m_5661_(spawnError.m_6881_().m_130940_(ChatFormatting.RED), false);
		}
	}

	/**
	 * Every change in this class is followed by setRaidData, which writes the compound back under
	 * the same key.
	 */
	private static CompoundTag getRaidData(Player player) {
		return player.getPersistentData().m_128469_(StringTable.getString(2455));
	}

	private static void setRaidData(Player player, CompoundTag data) {
		player.getPersistentData().m_128365_(StringTable.getString(2455), data);
	}

}
