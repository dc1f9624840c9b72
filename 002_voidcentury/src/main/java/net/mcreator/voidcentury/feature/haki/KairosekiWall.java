/*
 * Keeps a wall of one block type standing in one dimension and turns left-clicks on it into
 * progress toward the advancement at HakiStateManager.HAKI_LOCATION. Each coordinate goes through
 * the schematic feature's translation when that feature is registered. Level load rebuilds the
 * wall in WANO and chunk load rebuilds it in any other dimension. Each hit adds to a per-player
 * total kept in persistent NBT, and both the hit handler and a once-per-second player tick test
 * that total against the threshold.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.mcreator.voidcentury.support.ModBlocks;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kairoseki wall. Each left-click on the wall by a player with Armament Haki adds twice the
 * Armament level to a stored damage total. Once the total reaches the configured threshold, a
 * player with enough bounty is granted the Ryuo Haki advancement.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class KairosekiWall {

	/**
	 * The threshold is whatever getWorldBorderRadius returns, read again on every call, so a
	 * config change also moves the target for totals already stored.
	 */
	private static double getDamageThreshold() {
		return CommonConfig.getWorldBorderRadius();
	}

	/**
	 * One x column, 7 z values by 6 y values, gives 42 wall blocks; all bounds are inclusive.
	 */
	private static final int WALL_X = -497, WALL_Z_MIN = -756, WALL_Z_MAX = -750, WALL_Y_MIN = 116, WALL_Y_MAX = 121;
	private static final String DAMAGE_KEY = "voidcentury_kairoseki_damage";
	private static final int CHECK_INTERVAL = 20;

	private KairosekiWall() {}

	/** Translates an authored block coordinate through the schematic feature, if present. */
	private static BlockPos wallPos(int x, int y, int z) {
		if (FeatureRegistry.gammaSchematic.get() instanceof SchematicFeature sf)
			return sf.translate(new BlockPos(x, y, z));
		return new BlockPos(x, y, z);
	}

	/** Dimension the wall lives in ({@link DimensionKeys#WANO} if the schematic feature is missing). */
	private static ResourceKey<Level> wallDimension() {
		if (FeatureRegistry.gammaSchematic.get() instanceof SchematicFeature sf)
			return sf.getDimension();
		return DimensionKeys.WANO;
	}

	private static boolean isInsideWall(BlockPos p) {
		// Only the two translated corners are compared: a hit counts when its x equals the low
		// corner's x and its y and z lie between the corners.
		BlockPos lo = wallPos(WALL_X, WALL_Y_MIN, WALL_Z_MIN), hi = wallPos(WALL_X, WALL_Y_MAX, WALL_Z_MAX);
		return p.m_123341_() == lo.m_123341_() && p.m_123343_() >= lo.m_123343_() && p.m_123343_() <= hi.m_123343_() && p.m_123342_() >= lo.m_123342_() && p.m_123342_() <= hi.m_123342_();
	}

	private static BlockState wallBlockState() {
		return ModBlocks.PLAIN_BLOCK.get().m_49966_();
	}

	/**
	 * Runs only when both the loaded level and the wall's dimension are WANO, which includes the
	 * case with no schematic feature.
	 */
	@SubscribeEvent
	public static void onLevelLoad(LevelEvent.Load event) {
		// Restores any missing wall blocks.
		if (!(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != DimensionKeys.WANO || wallDimension() != DimensionKeys.WANO)
			return;
		buildWall(level);
	}

	/**
	 * Covers the other case, a wall outside WANO, and fires only for the chunk holding the
	 * translated low corner, found by shifting x and z right by 4 (x -497 falls in chunk -32).
	 */
	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level) || wallDimension() == DimensionKeys.WANO || level.m_46472_() != wallDimension())
			return;
		BlockPos origin = wallPos(WALL_X, WALL_Y_MIN, WALL_Z_MIN);
		if (event.getChunk().m_7697_().f_45578_ != origin.m_123341_() >> 4 || event.getChunk().m_7697_().f_45579_ != origin.m_123343_() >> 4)
			return;
		// The rebuild is queued on the server executor rather than placing blocks inside the
		// chunk-load event itself.
		level.m_7654_().execute(() -> buildWall(level));
	}

	private static void buildWall(ServerLevel level) {
		BlockState wall = wallBlockState();
		for (int z = WALL_Z_MIN; z <= WALL_Z_MAX; z++)
			for (int y = WALL_Y_MIN; y <= WALL_Y_MAX; y++) {
				BlockPos pos = wallPos(WALL_X, y, z);
				// Only the block type is compared, so any state of the wall block stays in place;
				// flag 3 updates neighbours and sends the change to clients.
				if (level.m_8055_(pos).m_60734_() != wall.m_60734_())
					level.m_7731_(pos, wall, 3);
			}
	}

	@SubscribeEvent
	public static void onHit(PlayerInteractEvent.LeftClickBlock event) {
		if (event.getLevel().m_5776_())
			return;
		// Only START counts, so the stop and abort actions of the same swing add nothing.
		if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START)
			return;
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (player.m_9236_().m_46472_() != wallDimension() || !isInsideWall(event.getPos()))
			return;

		int armamentLevel = PlayerSkillHelper.getArmamentHakiLevel(player);
		if (armamentLevel <= 0) // no Armament Haki
			return;

		// Each hit adds twice the Armament level: at level 3 a stored 10.0 becomes 16.0.
		double total = getStoredDamage(player) + (armamentLevel * 2.0);
		setStoredDamage(player, total);

		player.m_9236_().m_5594_(null, event.getPos(), SoundEvents.f_12316_, SoundSource.BLOCKS, 0.8f, 0.6f);
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123797_, event.getPos().m_123341_() + 0.5, event.getPos().m_123342_() + 0.5, event.getPos().m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.02);

		if (!HakiStateManager.isHakiActive(player)) {
			double shown = getDamageThreshold();
			// The shown progress is capped at the threshold and both numbers are cut to ints, so
			// with a threshold of 100 a total of 106 reads as 100 of 100.
			player.m_5661_(Component.m_237110_("voidcentury.message.kairoseki_progress", (int) Math.min(total, shown), (int) shown), true);
		}
		handleLowDamage(player, total);
	}

	// ── Persistence ──

	public static double getStoredDamage(Player player) {
		// A missing subtag or key reads as 0.0, so a new player starts from zero.
		return player.getPersistentData().m_128469_("PlayerPersisted").m_128459_(DAMAGE_KEY);
	}

	private static void setStoredDamage(Player player, double value) {
		CompoundTag forge = player.getPersistentData();
		CompoundTag compound = forge.m_128469_("PlayerPersisted");
		compound.m_128347_(DAMAGE_KEY, value);
		// The put is needed because the getter returns a new detached tag when PlayerPersisted is
		// absent, and writes to that tag would otherwise be lost.
		forge.m_128365_("PlayerPersisted", compound);
	}

	// ── Ryuo advancement ──

	private static void handleLowDamage(ServerPlayer player, double total) {
		// Called from both the hit handler and the periodic tick, so a player who passed the
		// threshold before reaching the bounty is granted the advancement at the next check after
		// the bounty rises.
		if (total < getDamageThreshold() || HakiStateManager.isHakiActive(player))
			return;
		// The advancement also needs a bounty of at least 1.5e9.
		if (PlayerSkillHelper.getBounty(player) < 1.5E09)
			return;
		PlayerSkillHelper.grantAdvancement(player, HakiStateManager.HAKI_LOCATION.toString());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		// Each player is checked once every 20 ticks, timed by that player's own tick count, so
		// checks for different players fall on different ticks.
		if (player.f_19797_ % CHECK_INTERVAL != 0)
			return;
		handleLowDamage(player, getStoredDamage(player));
	}
}
