/*
 * Server player-tick hook that runs every 600 ticks of each player's counter, skipping players for
 * whom m_5833_ is true and dimensions DimensionCheck does not enable. It reads the player's bounty
 * and refreshes link data on that player's MirrorFrameEntity instances within 48 blocks. It may
 * then place one new mirror when the bounty is at least 30,000,000, fewer than four mirrors are in
 * range, and at least three live CitizenEntity are nearby.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PortalSpawner {

	private static final double spawnThreshold = 30_000_000.0;
	private static final int maxNearby = 4;

	private PortalSpawner() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Keeping only the END phase makes the hook run once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		if (player.f_19797_ % 600 != 0 || player.m_5833_()) {
			return;
		}
		ServerLevel level = player.m_284548_();
		if (!DimensionCheck.isEnabledIn(level)) {
			return;
		}

		// The cast to long drops any fractional part of the bounty.
		long bounty = (long) net.mcreator.voidcentury.support.PlayerSkillHelper.getBounty(player);
		AABB area = player.m_20191_().m_82400_(48.0);

		List<MirrorFrameEntity> mirrors = level.m_45976_(MirrorFrameEntity.class, area);
		for (MirrorFrameEntity mirror : mirrors) {
			// Only mirrors owned by this player are rewritten, and only when their stored
			// timestamp differs from the current bounty.
			if (player.m_20148_().equals(mirror.getOwnerUuid()) && mirror.getTimestamp() != bounty) {
				mirror.setLinkData(player.m_20148_(), player.m_36316_().getName(), bounty);
			}
		}

		// The nearby count includes mirrors owned by anyone, so four foreign mirrors also block
		// spawning.
		if (bounty < spawnThreshold || mirrors.size() >= maxNearby) {
			return;
		}
		List<net.mcreator.voidcentury.support.CitizenEntity> citizens = level.m_6443_(net.mcreator.voidcentury.support.CitizenEntity.class, area, citizen -> citizen.m_6084_());
		if (citizens.size() >= 3) {
			trySpawnNear(level, player, bounty);
		}
	}

	private static void trySpawnNear(ServerLevel level, ServerPlayer player, long bounty) {
		RandomSource random = player.m_217043_();
		for (int attempt = 0; attempt < 40; attempt++) {
			// The X and Z offsets range over -24..24 and the Y offset over -1..3.
			BlockPos spawnPos = player.m_20183_()
					.m_7918_(random.m_188503_(49) - 24, random.m_188503_(5) - 1, random.m_188503_(49) - 24);
			// Candidates where m_123331_ to the player is under 36 are skipped, keeping the mirror
			// away from the player's own position.
			if (spawnPos.m_123331_(player.m_20183_()) < 36.0) {
				continue;
			}
			Direction direction = Direction.m_122407_(random.m_188503_(4));
			// backPos is the block opposite the chosen facing and must pass m_60783_ for that
			// face, together with the air checks on the spot and the block above it.
			BlockPos backPos = spawnPos.m_121945_(direction.m_122424_());
			if (!level.m_46749_(spawnPos)
					|| !level.m_8055_(spawnPos).m_60795_()
					|| !level.m_8055_(spawnPos.m_7494_()).m_60795_()
					|| !level.m_8055_(backPos).m_60783_(level, backPos, direction)) {
				continue;
			}

			MirrorFrameEntity mirror = new MirrorFrameEntity(level, spawnPos, direction);
			// A spot that fails m_7088_ costs one of the 40 attempts; if all attempts fail,
			// nothing spawns until the next 600-tick check.
			if (!mirror.m_7088_()) {
				continue;
			}
			mirror.setLinkData(player.m_20148_(), player.m_36316_().getName(), bounty);
			level.m_7967_(mirror);
			// Returning after the first success keeps it to at most one mirror per check.
			return;
		}
	}
}
