/*
 * Moves players between the overworld and the sky dimension, checking every online player on each
 * tenth server tick while the sky-travel game rule is on. A player in Level.f_46428_ whose
 * m_20186_() exceeds skyEntryHeight is sent up to a safe spot near the sky level's origin, and a
 * player in the sky level below groundHeight is sent back. Going up stores a return position in
 * the player's persistent data, which the way back reads and then marks as used. Both directions
 * set a per-player cooldown in the shared cooldowns map, keyed by UUID and dropped on logout.
 */
package net.mcreator.voidcentury.feature.sky;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class SkyTravel {

	/**
	 * SkypieaEnel compares players' dimensions with this key to run its stay countdown, so both
	 * classes agree on which level is the sky.
	 */
	public static final ResourceKey<Level> skyLevelKey = DimensionKeys.SKYPIEA;

	public static final double skyEntryHeight = 350.0;
	public static final double groundHeight = 0.0;

	private static final int zeroOffset = 0;
	private static final int zeroTickOffset = 0;

	private static final double safeSkyY = 260.0;
	private static final double returnFallbackY = 300.0;

	/**
	 * An end time is stored as level game time plus this value, and a player is moved again only
	 * on the first check at or after it.
	 */
	private static final int cooldownTicks = 100;
	private static final int searchRadiusChunks = 2;
	private static final int tickInterval = 10;

	private static final String returnX = "voidcentury_return_x";
	private static final String returnY = "voidcentury_return_y";
	private static final String returnZ = "voidcentury_return_z";
	private static final String returnYaw = "voidcentury_return_yaw";
	private static final String returnPitch = "voidcentury_return_pitch";
	private static final String returnSaved = "voidcentury_return_saved";

	private static final Map<UUID, Long> cooldowns = new HashMap<>();
	/**
	 * Static and never reset; only its remainder by tickInterval matters.
	 */
	private static int tickCounter = 0;

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		tickCounter++;
		// With tickInterval 10, ticks 10, 20, 30 and so on run the checks and all others return
		// here.
		if (tickCounter % tickInterval != 0) return;

		MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
		if (currentServer == null || !VoidCenturyGameRules.skyTravel(currentServer.m_129783_())) return;

		for (ServerPlayer player : currentServer.m_6846_().m_11314_()) {
			checkPlayer(currentServer, player);
		}
	}

	private static void checkPlayer(MinecraftServer server, ServerPlayer player) {
		long gameTime = player.m_9236_().m_46467_();
		Long cooldownEnd = cooldowns.get(player.m_20148_());
		// A player with no entry, or whose level time has reached the stored end, goes on to the
		// height checks.
		if (cooldownEnd != null && gameTime < cooldownEnd) return;

		ResourceKey<Level> dimension = player.m_9236_().m_46472_();

		// Players in giant form are never moved between dimensions
		if (GomuGomuGigant.hasGigantEffect((LivingEntity) player)) return;

		// The branches are exclusive by dimension, so a player in any other dimension, or between
		// the two thresholds, is left alone.
		if (dimension == Level.f_46428_ && player.m_20186_() > skyEntryHeight) {
			ServerLevel level = server.m_129880_(skyLevelKey);
			// No cooldown is set on this path, so the warning repeats on every check until the sky
			// level exists.
			if (level == null) {
				VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(2644), skyLevelKey.m_135782_());
				return;
			}
			sendToSky(player, level, gameTime);
		} else if (dimension == skyLevelKey && player.m_20186_() < groundHeight) {
			returnFromSky(player, server.m_129783_(), gameTime);
		}
	}

	private static void sendToSky(ServerPlayer player, ServerLevel level, long now) {
		// Saved before the teleport so the stored values are the pre-travel position and facing.
		saveReturnPosition(player);

		// The search always starts from the chunk at 0,0,0 of the sky level, wherever the player
		// rose.
		BlockPos origin = new BlockPos(zeroOffset, zeroOffset, zeroOffset);
		BlockPos spawn = findSafeSpawn(level, origin);

		double destX;
		double destY;
		double destZ;

		if (spawn == null) {
			// No safe spot found: fixed position with slow falling.
			destX = zeroOffset + 0.5;
			destY = safeSkyY;
			destZ = zeroOffset + 0.5;
			// 600 ticks at amplifier zero, not ambient, no particles, icon shown; this covers the
			// fall from safeSkyY when no floor was found.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, zeroTickOffset, false, false, true));
		} else {
			destX = spawn.m_123341_() + 0.5;
			destY = spawn.m_123342_();
			destZ = spawn.m_123343_() + 0.5;
		}

		player.m_8999_(level, destX, destY, destZ, player.m_146908_(), player.m_146909_());
		player.f_19789_ = 0.0F;
		level.m_5594_(null, BlockPos.m_274561_(destX, destY, destZ),
				SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6F, 1.4F);
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(2645)).m_130940_(ChatFormatting.AQUA), true);
		// Set only after the move, so the destination check on later ticks cannot bounce the
		// player straight back.
		cooldowns.put(player.m_20148_(), now + cooldownTicks);

		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2646),
				spawn == null ? StringDecoder.lookup(2647) : StringDecoder.lookup(2648),
				Math.round(destX), Math.round(destY), Math.round(destZ));
	}

	/**
	 * Searches square rings of chunks outward from the origin's chunk up to searchRadiusChunks.
	 * Returns the best safe spot of the first chunk that has one, or null if nothing found.
	 */
	private static BlockPos findSafeSpawn(ServerLevel level, BlockPos origin) {
		// For the fixed origin this is chunk 0,0.
		int centerChunkX = SectionPos.m_123171_(origin.m_123341_());
		int centerChunkZ = SectionPos.m_123171_(origin.m_123343_());

		// Rings 0, 1 and 2 cover at most 1 + 8 + 16 = 25 chunks; the first chunk with any hit
		// wins, even if a later ring holds a closer spot.
		for (int ring = zeroOffset; ring <= searchRadiusChunks; ring++) {
			for (int[] offset : ringOffsets(ring)) {
				int cx = centerChunkX + offset[zeroOffset];
				int cz = centerChunkZ + offset[1];

				BlockPos candidate = findSafeSpotInChunk(level, cx, cz, origin);
				if (candidate != null) return candidate;
			}
		}

		return null;
	}

	/**
	 * Samples columns in a chunk and returns the safe surface spot closest to the search origin
	 * by squared distance, or null if none is valid.
	 */
	private static BlockPos findSafeSpotInChunk(ServerLevel level, int cx, int cz, BlockPos origin) {
		ChunkAccess chunk = level.m_6325_(cx, cz);
		if (chunk == null) return null;
		int baseX = SectionPos.m_123223_(cx);
		int baseZ = SectionPos.m_123223_(cz);

		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;

		// Samples every second column in each direction.
		for (int dx = zeroOffset; dx < 16; dx += 2) {
			for (int dz = zeroOffset; dz < 16; dz += 2) {
				int wx = baseX + dx;
				int wz = baseZ + dz;

				int motionY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, dx, dz);
				// A height at or below the level minimum means the column has no floor to stand
				// on.
				if (motionY <= level.m_141937_()) continue;

				BlockPos colCandidate = findSafeColumnY(level, wx, wz, motionY);
				if (colCandidate == null) continue;

				// Squared distance includes height, and the origin's Y is zero, so (2, 65, 4)
				// scores 4 + 4225 + 16 = 4245 and among nearby columns the lower floor wins.
				double dist = colCandidate.m_123331_(origin);
				if (dist < bestDist) {
					bestDist = dist;
					best = colCandidate;
				}
			}
		}

		return best;
	}

	/**
	 * Given a column X/Z and the motion-blocking surface Y, walks downward to find the
	 * first solid block with 2 passable blocks above it, then returns the BlockPos for
	 * the player feet position (the block above the solid floor).
	 */
	private static BlockPos findSafeColumnY(ServerLevel level, int wx, int wz, int motionY) {
		int minY = level.m_141937_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

		// Start at the surface height, capped below the build limit.
		for (int y = Math.min(motionY, level.m_151558_() - 3); y > minY; y--) {
			cursor.m_122178_(wx, y, wz);
			// Floor at y must be solid; feet will be at y+1, so y+1 and y+2 must be passable.
			if (!isSolid(level, cursor)) continue;
			if (!isOpen(level, cursor.m_7494_())) continue;
			if (!isOpen(level, cursor.m_6630_(2))) continue;
			// The floor is at y, so the player's feet go one block higher.
			return new BlockPos(wx, y + 1, wz);
		}

		return null;
	}

	/**
	 * isOpen and isSolid test the same shape with opposite results, so each block is exactly one
	 * of the two.
	 */
	private static boolean isOpen(ServerLevel level, BlockPos pos) {
		return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
	}

	private static boolean isSolid(ServerLevel level, BlockPos pos) {
		return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
	}

	/** Returns relative [dx, dz] chunk offsets that lie on the ring at exactly `ring` from center. */
	private static List<int[]> ringOffsets(int ring) {
		// Ring zero is the center chunk only.
		if (ring == zeroOffset) {
			List<int[]> center = List.of(new int[]{zeroOffset, zeroOffset});
			return center;
		}
		List<int[]> offsets = new ArrayList<>();
		// Top and bottom rows give 2(2r+1) cells and the side columns skip the corners, adding
		// 2(2r-1), for 8r cells with no duplicates: 8 for ring 1, 16 for ring 2.
		for (int i = -ring; i <= ring; i++) {
			offsets.add(new int[]{i, -ring});
			offsets.add(new int[]{i, ring});
			if (i > -ring && i < ring) {
				offsets.add(new int[]{-ring, i});
				offsets.add(new int[]{ring, i});
			}
		}
		return offsets;
	}

	private static void saveReturnPosition(ServerPlayer player) {
		// Stored with the player, so the return point carries over between checks and logouts.
		CompoundTag data = player.getPersistentData();
		data.m_128347_(StringDecoder.lookup(2649), player.m_20185_());
		data.m_128347_(StringDecoder.lookup(2650), player.m_20186_());
		data.m_128347_(StringDecoder.lookup(2651), player.m_20189_());
		data.m_128350_(StringDecoder.lookup(2652), player.m_146908_());
		data.m_128350_(StringDecoder.lookup(2653), player.m_146909_());
		data.m_128379_(StringDecoder.lookup(2654), true);
	}

	private static void returnFromSky(ServerPlayer player, ServerLevel overworld, long now) {
		CompoundTag data = player.getPersistentData();
		double destX;
		double destY;
		double destZ;
		float destYaw;
		float destPitch;

		// The flag is true only between a trip up and the next trip down.
		if (data.m_128471_(StringDecoder.lookup(2654))) {
			destX = data.m_128459_(StringDecoder.lookup(2649));
			destY = data.m_128459_(StringDecoder.lookup(2650));
			destZ = data.m_128459_(StringDecoder.lookup(2651));
			destYaw = data.m_128457_(StringDecoder.lookup(2652));
			destPitch = data.m_128457_(StringDecoder.lookup(2653));
		} else {
			// Without a saved position the player lands above the overworld spawn at
			// returnFallbackY, keeping their current facing.
			BlockPos spawn = overworld.m_220360_();
			destX = spawn.m_123341_() + 0.5;
			destY = returnFallbackY;
			destZ = spawn.m_123343_() + 0.5;
			destYaw = player.m_146908_();
			destPitch = player.m_146909_();
		}

		player.m_8999_(overworld, destX, destY, destZ, destYaw, destPitch);
		player.f_19789_ = 0.0F;
		// Cleared so a later return without a new trip up uses the spawn fallback instead of a
		// stale position.
		data.m_128379_(StringDecoder.lookup(2654), false);
		// Applied on every return, since both the saved and the fallback positions can be high in
		// the air.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, zeroTickOffset, false, false, true));
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(2655)).m_130940_(ChatFormatting.GRAY), true);
		cooldowns.put(player.m_20148_(), now + cooldownTicks);

		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2656),
				Math.round(destX), Math.round(destY), Math.round(destZ));
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// A player who rejoins starts with no cooldown and can travel on the next check.
		cooldowns.remove(event.getEntity().m_20148_());
	}
}
