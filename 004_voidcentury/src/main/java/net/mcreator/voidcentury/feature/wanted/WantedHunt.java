package net.mcreator.voidcentury.feature.wanted;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.DepthUtil;
import net.mcreator.voidcentury.support.StringDecoder;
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

/**
 * Hunts for wanted mobs.
 *
 * A poster's item data carries a mob type and a random location. When its
 * holder comes near that location, a mob of that type spawns there and is
 * linked to the poster. Killing it pays the holder the poster's belly.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WantedHunt {

	public static final String WANTED_TAG = "voidcentury_wanted";

	private static final int MIN_DISTANCE = 150;
	private static final int MAX_DISTANCE = 300;
	private static final int SCAN_RANGE = 48; // blocks
	private static final double SEARCH_RADIUS = 64;

	private WantedHunt() {
	}

	/** Writes a random hunt location into an item tag, unless one is already set. */
	public static void storeRandomTarget(ServerPlayer player, CompoundTag tag) {
		// An existing target is kept, so storing a poster twice never moves its hunt location.
		if (tag.m_128441_(StringDecoder.lookup(812)))
			return;
		// The angle covers a full circle in radians, so the target can lie in any direction from
		// the player.
		double angle = player.m_217043_().m_188500_() * Math.PI * 2;
		// The distance runs from 150 up to 299 blocks, because the random part adds 0 to 149 to
		// MIN_DISTANCE.
		int distance = MIN_DISTANCE + player.m_217043_().m_188503_(MIN_DISTANCE);
		tag.m_128405_(StringDecoder.lookup(812), Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance));
		tag.m_128405_(StringDecoder.lookup(1108), Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance));
		// The dimension is stored with the location, so the hunt only triggers in the dimension
		// where the poster was marked.
		tag.m_128359_(StringDecoder.lookup(1594), player.m_9236_().m_46472_().m_135782_().toString());
	}

	/**
	 * Moves the stored location to the tracked hunter's current block position,
	 * if that hunter is still alive.
	 */
	public static void updateTargetPosition(ServerPlayer player, CompoundTag tag) {
		// This does nothing until a hunter has been spawned and is still alive, so the stored
		// location only follows a living mob.
		Entity hunter = findTrackedEntity(player.m_284548_(), tag);
		if (hunter == null)
			return;
		tag.m_128405_(StringDecoder.lookup(812), hunter.m_146903_());
		tag.m_128405_(StringDecoder.lookup(1108), hunter.m_146907_());
	}

	private static Entity findTrackedEntity(ServerLevel level, CompoundTag tag) {
		if (!tag.m_128403_(StringDecoder.lookup(2763)))
			return null;
		// A stored id whose entity is unloaded or dead counts as no hunter, which lets a new one
		// spawn later.
		Entity entity = level.m_8791_(tag.m_128342_(StringDecoder.lookup(2763)));
		return entity != null && entity.m_6084_() ? entity : null;
	}

	// ==== Spawning ================================================================

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// The check runs on the server at the end of every 20th tick of the player, so the
		// inventory scan stays cheap.
		if (!(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0)
			return;

		// Only the main inventory and the offhand are scanned for posters.
		for (ItemStack stack : player.m_150109_().f_35974_)
			scanItemForHunt(player, stack);
		scanItemForHunt(player, player.m_21206_());
	}

	private static void scanItemForHunt(ServerPlayer player, ItemStack stack) {
		CompoundTag tag = DepthUtil.readTag(stack);
		if (tag == null || !tag.m_128441_(StringDecoder.lookup(812)))
			return;
		if (!tag.m_128461_(StringDecoder.lookup(1594)).equals(player.m_9236_().m_46472_().m_135782_().toString()))
			return;

		int tx = tag.m_128451_(StringDecoder.lookup(812));
		int tz = tag.m_128451_(StringDecoder.lookup(1108));
		double dx = player.m_20185_() - tx;
		double dz = player.m_20189_() - tz;
		// The distance is compared squared and only on x and z: within 48 blocks horizontally, at
		// any height.
		if (dx * dx + dz * dz > SCAN_RANGE * SCAN_RANGE)
			return;

		ServerLevel level = player.m_284548_();
		// Only one living hunter may exist per poster, so repeated scans near the target do not
		// spawn more.
		if (findTrackedEntity(level, tag) != null)
			return;
		// The chunk at the target must be loaded before the surface height can be read and the mob
		// placed.
		if (!level.m_46805_(new BlockPos(tx, 0, tz)))
			return;

		spawnHunter(player, level, tag, tx, tz);
	}

	private static void spawnHunter(ServerPlayer player, ServerLevel level, CompoundTag tag, int tx, int tz) {
		EntityType<?> type = DepthUtil.readEntityType(tag);
		if (type == null)
			return;
		// An entity that is not a Mob is discarded at once, so nothing half-set-up stays in the
		// world.
		Entity created = type.m_20615_(level);
		if (!(created instanceof Mob mob)) {
			if (created != null)
				created.m_146870_();
			return;
		}

		// The mob is placed on the topmost motion-blocking surface, ignoring leaves, at the centre
		// of the block.
		int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
		BlockPos spawn = new BlockPos(tx, y, tz);
		mob.m_7678_(tx + 0.5, y, tz + 0.5, player.m_217043_().m_188501_() * 360f, 0);
		mob.m_6518_(level, level.m_6436_(spawn), MobSpawnType.EVENT, null, null);
		// The mob is made persistent before it is added, so it does not despawn while the player
		// is hunting it.
		mob.m_21530_();
		// Link the hunter to the poster that spawned it, so the kill credits that poster.
		String posterId = tag.m_128461_(StringDecoder.lookup(1600));
		mob.getPersistentData().m_128359_(StringDecoder.lookup(2764), posterId);
		mob.m_6593_(Component.m_237110_(StringDecoder.lookup(2765), type.m_20676_())
				.m_130940_(ChatFormatting.RED));
		mob.m_20340_(true);
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0, false, false));
		level.m_7967_(mob);

		// The mob's UUID is written back to the poster, which is how later scans and location
		// updates find this hunter.
		tag.m_128362_(StringDecoder.lookup(2763), mob.m_20148_());
		player.m_5661_(Component
						.m_237110_(StringDecoder.lookup(2766), type.m_20676_())
						.m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
		level.m_5594_(null, spawn, SoundEvents.f_12355_.get(), SoundSource.HOSTILE, 0.6f, 1.4f);
	}

	// ==== Bounty kill =============================================================

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		LivingEntity dead = event.getEntity();
		if (!(dead.m_9236_() instanceof ServerLevel level))
			return;
		// The specific poster this hunter came from. A kill only counts if the
		// killer (or a nearby player) actually holds that same poster.
		String posterId = dead.getPersistentData().m_128461_(StringDecoder.lookup(2764));
		// Mobs without a poster link are ignored, so only hunters spawned here pay out.
		if (posterId.isEmpty())
			return;

		Entity killer = event.getSource().m_7639_();
		// The killer is tried first. If the killer lacks the poster, or the damage came from no
		// player, nearby players within 64 blocks are tried.
		if (killer instanceof ServerPlayer player && claimBounty(player, posterId))
			return;

		// Otherwise credit the first nearby player who carries this exact poster.
		for (ServerPlayer other : level.m_45976_(ServerPlayer.class,
				dead.m_20191_().m_82400_(SEARCH_RADIUS))) {
			if (claimBounty(other, posterId))
				return;
		}
	}

	/** Pays out and rewards the player carrying the specific poster whose hunter just died. */
	private static boolean claimBounty(ServerPlayer player, String posterId) {
		for (ItemStack stack : player.m_150109_().f_35974_) {
			if (claimBountyFromStack(player, stack, posterId))
				return true;
		}
		return claimBountyFromStack(player, player.m_21206_(), posterId);
	}

	private static boolean claimBountyFromStack(ServerPlayer player, ItemStack stack, String posterId) {
		CompoundTag tag = DepthUtil.readTag(stack);
		// Matching is on the poster id alone, so any stack carrying that id can claim the bounty.
		if (tag == null || !posterId.equals(tag.m_128461_(StringDecoder.lookup(1600))))
			return false;

		// Payout is the belly value stored on the poster, which is used up.
		long belly = tag.m_128454_(StringDecoder.lookup(1106));
		// One item is consumed before paying, so each poster pays out at most once.
		stack.m_41774_(1);
		Belly.addBelly(player, belly);
		player.m_5661_(Component
						.m_237110_(StringDecoder.lookup(2767), Belly.formatBelly(belly))
						.m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
				SoundSource.PLAYERS, 0.8f, 1.2f);
		return true;
	}
}
