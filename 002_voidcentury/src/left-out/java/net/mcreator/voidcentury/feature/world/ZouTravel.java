/*
 * Moves server players between the overworld and the Zou dimension, checked at the end of a player
 * tick but only one tick in ten, and only while OnePieceWorld is active and the zou site structure
 * has bounds. A grounded overworld player at or above MIN_Y inside the "zunesha" placement
 * footprint goes to the top of the site's center column in Zou. A player in Zou more than 8 blocks
 * below the site bounds goes back to the placement's exit point. When no placement is found, that
 * player lands 200 blocks along x from getIslandPos, at sea level.
 */
package net.mcreator.voidcentury.feature.world;

import net.mcreator.voidcentury.ability.BeltCheck;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.ModStructures;
import net.mcreator.voidcentury.ability.SiteStructure;
import net.mcreator.voidcentury.ability.StructureLocator;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ZouTravel {

	static final int ISLAND_X = 517;

	static final int ISLAND_Z = 560;

	private static final int MIN_Y = 215;

	private ZouTravel() {
	}

	public static BlockPos getIslandPos() {
		// The island's half-block centre is converted per axis through BeltCheck, with the height
		// fixed at 63; only the fallback exit below uses it.
		return new BlockPos(BeltCheck.toBlockX(ISLAND_X + 0.5), 63, BeltCheck.toBlockZ(ISLAND_Z + 0.5));
	}

	private static SiteStructure findZouState() {
		// Returns null when the structure is absent or isn't a SiteStructure, which the tick
		// handler treats as nothing to do.
		return ModStructures.zou.isPresent()
				&& ModStructures.zou.get() instanceof SiteStructure site ? site : null;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END
				|| !(event.player instanceof ServerPlayer player))
			return;
		// f_19797_ is counted per player, so each player is checked on their own ticks 0, 10, 20
		// and so on.
		if (player.f_19797_ % 10 != 0)
			return;
		if (!OnePieceWorld.isActive())
			return;

		SiteStructure state = findZouState();
		if (state == null || state.getBounds() == null)
			return;

		Level here = player.m_9236_();
		if (here.m_46472_() == Level.f_46428_) {
			// Standing high up inside Zunesha's footprint moves the player into the Zou dimension
			StructureLocator.Placement locator = StructureLocator.find("zunesha");
			if (locator == null || !player.m_20096_() || player.m_20186_() < MIN_Y)
				return;
			BlockPos sea = locator.origin();
			double dx = player.m_20185_() - sea.m_123341_();
			double dz = player.m_20189_() - sea.m_123343_();
			// Offsets are measured from the placement origin, so with sizeX 64 a player at origin
			// x + 63.9 passes, while one at x + 64 or x - 0.1 is outside.
			if (dx < 0 || dz < 0 || dx >= locator.sizeX() || dz >= locator.sizeZ())
				return;
			ServerLevel zou = player.f_8924_.m_129880_(DimensionKeys.ZOU);
			if (zou == null)
				return;
			BlockPos center = state.getCenter();
			// Loads the chunk holding the center (block coordinates shifted right by 4, e.g. 517
			// gives 32) so the heightmap read below sees real terrain.
			zou.m_6325_(center.m_123341_() >> 4, center.m_123343_() >> 4);
			int surface = zou.m_6924_(Heightmap.Types.MOTION_BLOCKING,
					center.m_123341_(), center.m_123343_());
			// A column that reports the dimension's minimum height has no surface, so the center's
			// own Y is used instead.
			if (surface <= zou.m_141937_())
				surface = center.m_123342_();
			player.m_8999_(zou, center.m_123341_() + 0.5, surface + 1,
					center.m_123343_() + 0.5, player.m_146908_(), 0);
			// Clearing fall distance keeps the drop into or out of Zou from dealing fall damage.
			player.f_19789_ = 0;
			zou.m_5594_(null, player.m_20183_(),
					SoundEvents.f_11878_, SoundSource.AMBIENT, 1.0F, 0.4F);
			player.m_5661_(Component.m_237115_("voidcentury.zou.enter")
					.m_130940_(ChatFormatting.GREEN), true);
			return;
		}

		if (here.m_46472_() == DimensionKeys.ZOU) {
			// Falling below the bottom of Zou returns the player to the overworld sea
			if (player.m_20186_() >= state.getBounds().f_82289_ - 8)
				return;
			StructureLocator.Placement locator = StructureLocator.find("zunesha");
			ServerLevel overworld = player.f_8924_.m_129783_();
			BlockPos seaDrop = locator != null ? locator.exitPos()
					: getIslandPos().m_7918_(200, 0, 0);
			player.m_8999_(overworld, seaDrop.m_123341_() + 0.5,
					locator != null ? seaDrop.m_123342_() : overworld.m_5736_() + 1, seaDrop.m_123343_() + 0.5,
					player.m_146908_(), 0);
			player.f_19789_ = 0;
			player.m_5661_(Component.m_237115_("voidcentury.zou.leave")
					.m_130940_(ChatFormatting.AQUA), true);
		}
	}
}
