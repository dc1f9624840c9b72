/*
 * Runs a bounty hunt around items that carry a capture tag. A target column is stored in the
 * item's tag. Every 20 ticks the server scans each player's main inventory and offhand, and when
 * the player is within 48 blocks of that column in the recorded dimension it spawns a named,
 * glowing, persistent mob there. The mob's UUID goes back into the tag so a second one isn't
 * spawned while it lives, and the mob carries the item's bounty id. When such a mob dies, the
 * killer is paid first; otherwise a nearby player holding an item with the same id is paid.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BountyHandler {

	public static final String WANTED_KEY = "voidcentury_wanted";

	private static final int MIN_DISTANCE = 150;
	private static final int MAX_DISTANCE = 300;
	private static final int SPAWN_RADIUS = 48;
	private static final double KILL_SEARCH_RADIUS = 64.0;

	private BountyHandler() {}

	// Picks a random spot 150..299 blocks away in the player's current dimension.
	public static void writeWantedLocation(ServerPlayer player, CompoundTag tag) {
		// A stored x coordinate means the spot was already chosen, so a second call keeps it
		// instead of rolling a new one.
		if (tag.m_128441_(StringTable.getString(379)))
			return;
		double angle = player.m_217043_().m_188500_() * Math.PI * 2;
		// nextInt excludes its bound, so the offset is 0..149 and a roll of 149 gives 299.
		int distance = MIN_DISTANCE + player.m_217043_().m_188503_(MAX_DISTANCE - MIN_DISTANCE);
		// floor keeps negative results on the right block, so -10.4 becomes -11.
		tag.m_128405_(StringTable.getString(379),
				Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance));
		tag.m_128405_(StringTable.getString(1971),
				Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance));
		tag.m_128359_(StringTable.getString(2953),
				player.m_9236_().m_46472_().m_135782_().toString());
	}

	/**
	 * Moves the stored x and z to the live mob's block position so the marked spot follows it.
	 * With no live mob the tag is left as it is, and the dimension entry is never rewritten.
	 */
	public static void updateWantedPosition(ServerPlayer player, CompoundTag tag) {
		Entity wanted = findWantedEntity(player.m_284548_(), tag);
		if (wanted == null)
			return;
		tag.m_128405_(StringTable.getString(379), wanted.m_146903_());
		tag.m_128405_(StringTable.getString(1971), wanted.m_146907_());
	}

	/**
	 * Looks up the stored UUID in this level only, and gives null when no UUID is stored, no
	 * entity is found or it is dead.
	 */
	private static Entity findWantedEntity(ServerLevel level, CompoundTag tag) {
		if (!tag.m_128403_(StringTable.getString(5830)))
			return null;
		Entity entity = level.m_8791_(tag.m_128342_(StringTable.getString(5830)));
		return entity != null && entity.m_6084_() ? entity : null;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The scan runs only at the end of a tick, only on the server, and only when the tick
		// count is a multiple of 20.
		if (event.phase != TickEvent.Phase.END
				|| !(event.player instanceof ServerPlayer player)
				|| player.f_19797_ % 20 != 0)
			return;
		for (ItemStack stack : player.m_150109_().f_35974_)
			checkBountyItem(player, stack);
		checkBountyItem(player, player.m_21206_());
	}

	// Spawns the wanted mob once the player is within 48 blocks of the marked spot and none is alive.
	private static void checkBountyItem(ServerPlayer player, ItemStack stack) {
		CompoundTag tag = CaptureData.getTag(stack);
		if (tag == null || !tag.m_128441_(StringTable.getString(379)))
			return;
		// A missing dimension entry reads as an empty string, which never matches, so such items
		// are skipped.
		if (!tag.m_128461_(StringTable.getString(2953))
				.equals(player.m_9236_().m_46472_().m_135782_().toString()))
			return;
		int wx = tag.m_128451_(StringTable.getString(379));
		int wz = tag.m_128451_(StringTable.getString(1971));
		double dx = player.m_20185_() - wx;
		double dz = player.m_20189_() - wz;
		// Comparing squared distances avoids a square root. dx 30, dz 40 gives 2500, which is over
		// 2304 and too far; dx 30, dz 30 gives 1800 and passes.
		if (dx * dx + dz * dz > 48 * 48)
			return;
		ServerLevel level = player.m_284548_();
		// A still-living mob from an earlier spawn blocks a new one, and nothing spawns at a
		// position the level does not report as loaded.
		if (findWantedEntity(level, tag) != null || !level.m_46805_(new BlockPos(wx, 0, wz)))
			return;
		spawnWantedMob(player, level, tag, wx, wz);
	}

	private static void spawnWantedMob(ServerPlayer player, ServerLevel level, CompoundTag tag,
			int x, int z) {
		EntityType<?> type = CaptureData.getEntityType(tag);
		if (type == null)
			return;
		Entity spawned = type.m_20615_(level);
		// Only Mob subclasses get the setup below; any other created entity is discarded before it
		// is added to the level.
		if (!(spawned instanceof Mob mob)) {
			if (spawned != null)
				spawned.m_146870_();
			return;
		}
		int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		BlockPos pos = new BlockPos(x, y, z);
		mob.m_7678_(x + 0.5, y, z + 0.5, player.m_217043_().m_188501_() * 360f, 0f);
		mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
		mob.m_21530_();
		// Copies the item's bounty id onto the mob, and onDeath reads this entry to decide whether
		// a death pays out.
		mob.getPersistentData().m_128359_(StringTable.getString(5831),
				tag.m_128461_(StringTable.getString(3143)));
		mob.m_6593_(Component.m_237110_(StringTable.getString(5832), type.m_20676_())
				.m_130940_(ChatFormatting.RED));
		mob.m_20340_(true);
		// Glowing lasts 600 ticks (30 seconds), with particles and icon hidden.
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0, false, false));
		level.m_7967_(mob);
		// The UUID is written after the mob is added, and it is what later checks use to find the
		// live mob.
		tag.m_128362_(StringTable.getString(5830), mob.m_20148_());
		player.m_5661_(Component.m_237110_(StringTable.getString(5833), type.m_20676_())
				.m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
		level.m_5594_(null, pos, SoundEvents.f_12355_.get(), SoundSource.HOSTILE, 0.6f, 1.4f);
	}

	// The killer claims the bounty first, otherwise the first nearby player holding the matching item.
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		if (!(victim.m_9236_() instanceof ServerLevel level))
			return;
		// A mob without this entry reads as an empty string, which marks it as no bounty target.
		String bountyId = victim.getPersistentData().m_128461_(StringTable.getString(5831));
		if (bountyId.isEmpty())
			return;
		// The damage source's responsible player claims first, and returning here prevents a
		// second payout.
		if (event.getSource().m_7639_() instanceof ServerPlayer player
				&& hasWantedTarget(player, bountyId))
			return;
		// Players inside the victim's box grown by 64 on each side are then tried in list order,
		// and the search stops at the first claim.
		for (ServerPlayer player : level.m_45976_(ServerPlayer.class,
				victim.m_20191_().m_82400_(KILL_SEARCH_RADIUS)))
			if (hasWantedTarget(player, bountyId))
				return;
	}

	/**
	 * Stops at the first stack that pays, so each player consumes at most one item, with the
	 * offhand tried last.
	 */
	private static boolean hasWantedTarget(ServerPlayer player, String bountyId) {
		for (ItemStack stack : player.m_150109_().f_35974_)
			if (claimBounty(player, stack, bountyId))
				return true;
		return claimBounty(player, player.m_21206_(), bountyId);
	}

	private static boolean claimBounty(ServerPlayer player, ItemStack stack, String bountyId) {
		CompoundTag tag = CaptureData.getTag(stack);
		if (tag == null || !bountyId.equals(tag.m_128461_(StringTable.getString(3143))))
			return false;
		// A missing amount reads as 0, and the item is still consumed.
		long bounty = tag.m_128454_(StringTable.getString(1969));
		stack.m_41774_(1);
		BellyManager.addBelly(player, bounty);
		player.m_5661_(Component.m_237110_(StringTable.getString(5834),
				BellyManager.formatBelly(bounty))
				.m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
				SoundSource.PLAYERS, 0.8f, 1.2f);
		return true;
	}
}
