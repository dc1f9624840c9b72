/*
 * Runs on every living death and filters to a non-player victim on the server killed by a server
 * player. A copy of the fruit returned by ReturnCharactorDevilFrutiProcedure must be a devil fruit
 * with a registry id, must not be the one excluded path, and must pass BindingRemover.canRemove.
 * findSpawnPos then picks a spot. BindingRemover.remove runs and the message is broadcast only
 * once the item entity is actually added, so a missing spot or a failed spawn leaves the binding
 * untouched.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** When a player kills a non-player mob holding a devil fruit, a copy of the fruit is
 *  dropped at a random surface spot 20-300 blocks away and its coordinates are announced
 *  to all players. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DevilFruitDropHandler {
	private static final int MIN_RANGE = 20;
	private static final int MAX_RANGE = 300;

	private DevilFruitDropHandler() {
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim instanceof Player || !(victim.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		if (!(event.getSource().m_7639_() instanceof ServerPlayer)) {
			return;
		}
		// Copied so that setting the count below leaves the victim's own stack as it was.
		ItemStack fruit = ReturnCharactorDevilFrutiProcedure.execute(victim).m_41777_();
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(fruit.m_41720_());
		// An item with no registry key is skipped rather than announced.
		if (!net.mcreator.voidcentury.support.PlayerSkillHelper.isDevilFruit(fruit) || id == null || id.m_135815_().equals(StringTable.getString(3407))) {
			return;
		}
		if (!BindingRemover.canRemove(level, fruit)) {
			return;
		}
		fruit.m_41764_(1);
		BlockPos spot = findSpawnPos(level, victim.m_20183_(), level.f_46441_);
		if (spot == null) {
			return;
		}
		// The +0.5 offsets centre the item on the chosen block.
		ItemEntity drop = new ItemEntity(level, spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5, fruit.m_41777_());
		drop.m_149678_();
		drop.m_146915_(true);
		drop.m_20334_(0, 0.1, 0);
		// If the level refuses the entity, nothing is removed or announced.
		if (!level.m_7967_(drop)) {
			return;
		}
		BindingRemover.remove(level, fruit);
		MutableComponent message = Component.m_237110_(StringTable.getString(3408),
			victim.m_5446_(), fruit.m_41786_(), spot.m_123341_(), spot.m_123342_(), spot.m_123343_())
			.m_130940_(ChatFormatting.GOLD);
		level.m_7654_().m_6846_().m_240416_(message, false);
	}

	/** Random surface spot 20-300 blocks from the origin. A spot above dry ground is taken
	 *  at once; otherwise the first spot found above fluid is the fallback. */
	private static BlockPos findSpawnPos(ServerLevel level, BlockPos origin, RandomSource random) {
		BlockPos fallback = null;
		// Fourteen tries: attempts 0-10 skip unloaded chunks, and 11-13 may load them. The
		// distance is 20 plus a random fraction of 280, so a roll of 0.5 gives 160 blocks at a
		// random angle.
		for (int attempt = 0; attempt < 14; attempt++) {
			boolean allowUnloaded = attempt >= 11; // first tries stay on loaded chunks
			double angle = random.m_188500_() * Math.PI * 2.0;
			double distance = MIN_RANGE + random.m_188500_() * (MAX_RANGE - MIN_RANGE);
			int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			if (!level.m_6857_().m_156093_(x, z)) {
				continue;
			}
			// x >> 4 turns a block coordinate into a chunk coordinate; for example, x = -17 gives
			// chunk -2.
			if (!allowUnloaded && !level.m_7726_().m_5563_(x >> 4, z >> 4)) {
				continue;
			}
			level.m_6325_(x >> 4, z >> 4); // load the column for the surface probe
			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			// A heightmap value at or below the minimum build height means the column has no
			// surface to stand on.
			if (y <= level.m_141937_()) {
				continue;
			}
			BlockPos pos = new BlockPos(x, y, z);
			// A spot with fluid beneath is never returned as a first choice; the first such spot
			// is kept as the fallback instead.
			if (level.m_6425_(pos.m_7495_()).m_76178_()) {
				return pos;
			}
			if (fallback == null) {
				fallback = pos;
			}
			// Once unloaded chunks are allowed, any valid spot ends the search and returns the
			// earliest fluid spot found.
			if (allowUnloaded) {
				return fallback;
			}
		}
		// Null when no try landed inside the border on a real surface.
		return fallback;
	}
}
