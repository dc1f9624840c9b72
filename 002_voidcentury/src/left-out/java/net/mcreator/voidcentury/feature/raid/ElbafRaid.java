package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.ability.CountdownPacket;
import net.mcreator.voidcentury.ability.VoidCenturyConfig;
import net.mcreator.voidcentury.ability.WaterSite;
import net.mcreator.voidcentury.feature.variants.MobVariants;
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

/**
 * the Elbaf raid: killing Harald near the trigger point schedules a raid
 * for the killer, which starts once the countdown runs out.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ElbafRaid {
	public static final String raidId = "elbaf";
	/**
	 * game time at which the player's raid is due, kept in the persisted player data
	 */
	private static final String raidAtKey = "voidcentury_elbaf_raid_at";
	/**
	 * the mob whose death schedules the raid
	 */
	private static final ResourceLocation haraldId = new ResourceLocation("voidcentury", "harald");

	private ElbafRaid() {
	}

	// offset of the raid position from the located site
	private static final Vec3 originOffset = new Vec3(131.5, 231, 400.5);
	// offset of the point around which Harald's death counts
	private static final Vec3 triggerOffset = new Vec3(142.5, 177, 400.5);
	private static final double triggerRadius = 80;

	private static Vec3 toSurfacePos(ServerLevel level, Vec3 offset) {
		BlockPos base = WaterSite.info.locateSite(level, level.m_7328_());
		return base == null ? null : new Vec3(base.m_123341_() + offset.f_82479_, offset.f_82480_, base.m_123343_()
				+ offset.f_82481_);
	}

	/**
	 * the raid position, or null when the site can't be located
	 */
	public static Vec3 getRaidPos(ServerLevel level) {
		return toSurfacePos(level, originOffset);
	}

	/**
	 * schedules the raid when a player kills Harald near the trigger point in the overworld
	 */
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		// Only server-side deaths count; client copies of the entity carry no player data to
		// write.
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;
		if (level.m_46472_() != Level.f_46428_)
			return;
		// A Harald spawned as part of a raid carries a raid tag and never schedules a new raid, so
		// raids cannot chain from their own bosses.
		if (!event.getEntity().getPersistentData().m_128461_("voidcentury_raid").isEmpty())
			return;
		// The direct killer wins; otherwise the player credited with the kill is used, so a kill
		// by arrow or fall still counts.
		ServerPlayer target = event.getSource().m_7639_() instanceof ServerPlayer killer ? killer
				: event.getEntity().m_21232_() instanceof ServerPlayer credited ? credited : null;
		if (target == null)
			return;
		Vec3 triggerPos = toSurfacePos(level, triggerOffset);
		// Squared distances avoid a square root: with radius 80 the limit is 6400. An unlocatable
		// site never schedules.
		if (triggerPos == null || triggerPos.m_82557_(event.getEntity().m_20182_()) > triggerRadius * triggerRadius)
			return;
		if (!MobVariants.isVariantOf(event.getEntity().m_6095_(), haraldId))
			return;
		CompoundTag tag = getPlayerTag(target);
		// A player with a raid already pending keeps the earlier due time; a second kill does not
		// reset or stack it.
		if (tag.m_128441_(raidAtKey))
			return;
		// the raid comes after the configured wait
		int delay = VoidCenturyConfig.getElbafWaitTicks();
		tag.m_128356_(raidAtKey, level.m_46467_() + delay);
		setPlayerTag(target, tag);
		CountdownPacket.send(target, delay);
		target.m_5661_(Component.m_237115_("voidcentury.elbaf_raid.omen").m_130940_(ChatFormatting.DARK_PURPLE),
				false);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.6f);
	}

	/**
	 * moves a pending raid up to the current game time; returns whether there was a raid pending
	 */
	public static boolean postponeRaid(ServerPlayer target) {
		CompoundTag tag = getPlayerTag(target);
		if (!tag.m_128441_(raidAtKey))
			return false;
		// Setting the due time to now makes the next 20-tick check start the raid at once, so
		// despite the name this brings the raid forward.
		tag.m_128356_(raidAtKey, target.f_8924_.m_129783_().m_46467_());
		setPlayerTag(target, tag);
		return true;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// Runs once a second, on overworld game time divisible by 20, to keep the per-player tag
		// reads cheap.
		if (server == null || server.m_129783_().m_46467_() % 20 != 0)
			return;
		ServerLevel level = server.m_129783_();
		long t = level.m_46467_();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			CompoundTag tag = getPlayerTag(player);
			if (!tag.m_128441_(raidAtKey))
				continue;
			// Can be negative once overdue; any value of zero or less means due.
			long remain = tag.m_128454_(raidAtKey) - t;
			if (remain > 0) {
				CountdownPacket.send(player, (int) remain);
				continue;
			}
			// A due raid waits while the player is outside the overworld: the countdown is hidden
			// and the key stays, so it starts on their return.
			if (player.m_9236_().m_46472_() != Level.f_46428_) {
				CountdownPacket.send(player, -1);
				continue;
			}
			Vec3 triggerPos = toSurfacePos(level, triggerOffset);
			Component err = triggerPos == null ? Component.m_237115_("voidcentury.raid.unknown") : RaidManager.startRaid(
					player, raidId, 1, triggerPos);
			// Only an error caused by a running raid is retried; any other error clears the
			// pending raid and is shown to the player.
			if (err != null && RaidManager.getActiveRaid(player) != null) {
				// another raid is still running: try again in 200 ticks
				tag.m_128356_(raidAtKey, t + 200);
				setPlayerTag(player, tag);
				continue;
			}
			tag.m_128473_(raidAtKey);
			setPlayerTag(player, tag);
			CountdownPacket.send(player, -1);
			if (err != null)
				player.m_5661_(err.m_6881_().m_130940_(ChatFormatting.RED), false);
		}
	}

	private static CompoundTag getPlayerTag(Player player) {
		// Reads the persisted sub-tag, which is kept across death; the returned tag must be
		// written back through setPlayerTag.
		return player.getPersistentData().m_128469_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG);
	}

	private static void setPlayerTag(Player player, CompoundTag tag) {
		player.getPersistentData().m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, tag);
	}
}
