/*
 * Moves server players between the overworld and the Zou dimension, checking every 10 ticks while
 * the One Piece world is active. In the overworld, a grounded player at or above Y 215 and inside
 * the looked-up location's rectangle is placed on the surface above the travel feature's anchor in
 * Zou. In Zou, dropping more than 8 blocks below the feature's lower bound returns the player to
 * the overworld. Nothing happens until the travel feature is registered and has bounds.
 */
package net.mcreator.voidcentury.feature.world;

import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.Dimensions;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.LocationLookup;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.mcreator.voidcentury.support.StringDecoder;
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

/** Moves players between the overworld travel location and the Zou dimension. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ZouTravel {
	static final int travelX = 517;
	static final int travelZ = 560;
	/** Players must stand at or above this Y inside the travel location to be sent over. */
	private static final int minTravelY = 63 + 152;

	private ZouTravel() {
	}

	/**
	 * Fixed Y of 63, used only as the fallback return point after an X shift of 200.
	 */
	public static BlockPos getTravelCenter() {
		return new BlockPos(ChunkFilter.worldX(travelX + 0.5), 63, ChunkFilter.worldZ(travelZ + 0.5));
	}

	private static SchematicFeature findTravelBlock() {
		return FeatureRegistry.TRAVEL_FEATURE.isPresent() && FeatureRegistry.TRAVEL_FEATURE.get() instanceof SchematicFeature feature
				? feature : null;
	}

	/**
	 * Overworld: standing on the ground inside the travel location sends the player
	 * to the Zou dimension. Zou dimension: falling well below the feature's bounds
	 * sends the player back to the overworld.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Checks are throttled to one tick in ten per player and to the server-side end phase.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| player.f_19797_ % 10 != 0 || !OnePieceWorld.isActive()) {
			return;
		}
		SchematicFeature feature = findTravelBlock();
		if (feature == null || feature.bounds() == null) {
			return;
		}
		if (player.m_9236_().m_46472_() == Level.f_46428_) {
			LocationLookup.LocationResult location = LocationLookup.find(StringDecoder.lookup(1349));
			// Requiring ground contact keeps players who fly or fall through the location from
			// being sent.
			if (location == null || !player.m_20096_() || player.m_20186_() < minTravelY) {
				return;
			}
			BlockPos corner = location.origin();
			double dx = player.m_20185_() - corner.m_123341_();
			double dz = player.m_20189_() - corner.m_123343_();
			// The rectangle is half-open: with a corner X of 100 and sizeX 32, X 131.9 passes but
			// X 132 does not.
			if (dx < 0.0 || dz < 0.0 || dx >= location.sizeX() || dz >= location.sizeZ()) {
				return;
			}
			ServerLevel zou = player.f_8924_.m_129880_(Dimensions.ZOU);
			if (zou == null) {
				return;
			}
			BlockPos anchor = feature.anchorPos();
			// The shift turns block coordinates into chunk coordinates (517 >> 4 = 32), so the
			// anchor's chunk is loaded before its heightmap is read.
			zou.m_6325_(anchor.m_123341_() >> 4, anchor.m_123343_() >> 4);
			int surfaceY = zou.m_6924_(Heightmap.Types.MOTION_BLOCKING, anchor.m_123341_(),
					anchor.m_123343_());
			/* Nothing generated in the column yet: fall back to the anchor's own Y. */
			if (surfaceY <= zou.m_141937_()) {
				surfaceY = anchor.m_123342_();
			}
			// Spawning one block above the surface keeps the player out of the top block.
			player.m_8999_(zou, anchor.m_123341_() + 0.5, surfaceY + 1, anchor.m_123343_() + 0.5,
					player.m_146908_(), 0.0F);
			// Clearing fall distance after each move prevents fall damage carried over from before
			// the move.
			player.f_19789_ = 0.0F;
			zou.m_5594_(null, player.m_20183_(), SoundEvents.f_11878_, SoundSource.AMBIENT, 1.0F, 0.4F);
			player.m_5661_(Component.m_237115_(StringDecoder.lookup(2929)).m_130940_(ChatFormatting.GREEN), true);
			return;
		}
		if (player.m_9236_().m_46472_() == Dimensions.ZOU && player.m_20186_() < feature.bounds().f_82289_ - 8.0) {
			LocationLookup.LocationResult location = LocationLookup.find(StringDecoder.lookup(1349));
			ServerLevel overworld = player.f_8924_.m_129783_();
			// Without the looked-up location, the player lands at world surface height.
			BlockPos target = location != null ? location.spawnPos() : getTravelCenter().m_7918_(200, 0, 0);
			player.m_8999_(overworld, target.m_123341_() + 0.5,
					location != null ? target.m_123342_() : overworld.m_5736_() + 1, target.m_123343_() + 0.5,
					player.m_146908_(), 0.0F);
			player.f_19789_ = 0.0F;
			player.m_5661_(Component.m_237115_(StringDecoder.lookup(2930)).m_130940_(ChatFormatting.AQUA), true);
		}
	}
}
