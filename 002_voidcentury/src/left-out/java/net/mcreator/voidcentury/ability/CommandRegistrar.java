/*
 * Builds two command trees when the registration event fires. The locate tree has one literal
 * child per site, and each child reports block coordinates in chat. The operator tree moves the
 * sending player into a dimension. A dimension move resolves a registry feature to a schematic,
 * looks up that schematic's level, and then calls findSafeSpot. findSafeSpot walks square rings
 * and hands each column to findFloorY, which scans downward. Handlers return 1 when they report or
 * teleport and 0 when they stop early. Handlers that fetch the player throw a command syntax error
 * when the sender is not a player.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.voidcentury.feature.mirror.MirrorTravel;
import net.mcreator.voidcentury.feature.wano.WanoGate;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.RegistryObject;

/** Registers the /voidcenturylocate and /voidcenturydimension commands. */
public final class CommandRegistrar {
	/** Search radius limit for a safe landing spot. */
	private static final int MAX_RADIUS = 48;
	/**
	 * Spacing in blocks for both rings and columns. With MAX_RADIUS 48 the search covers rings 0,
	 * 4, ... 48, which is thirteen rings and at most 625 columns (a 25 by 25 grid sampled every 4
	 * blocks).
	 */
	private static final int STEP = 4;

	private CommandRegistrar() {}

	public static void registerCommands(RegisterCommandsEvent event) {
		// The locate tree has no permission check, so any sender may run it, while the second tree
		// requires level 2. The mirrorworld child does not teleport here: its result is 1 or 0
		// depending on MirrorTravel.canEnterMirror.
		event.getDispatcher().register(
				Commands.m_82127_("voidcenturylocate")
						.then(Commands.m_82127_("marineford").executes(ctx -> reportSite(ctx, MarinefordFeature.settings, "marineford")))
						.then(Commands.m_82127_("impeldown").executes(ctx -> reportSite(ctx, ImpelDownFeature.info, "impeldown")))
						.then(Commands.m_82127_("egghead").executes(ctx -> reportSite(ctx, EggheadFeature.info, "egghead")))
						.then(Commands.m_82127_("dressrosa").executes(ctx -> reportSite(ctx, DressrosaFeature.DRESSROSA, "dressrosa")))
						.then(Commands.m_82127_("wholecake").executes(ctx -> reportSite(ctx, WholeCakeFeature.wholeCakeSettings, "wholecake")))
						.then(Commands.m_82127_("elbaf").executes(ctx -> reportSite(ctx, ElbafFeature.info, "elbaf")))
						.then(Commands.m_82127_("mariejois").executes(CommandRegistrar::reportMarieJois))
						.then(Commands.m_82127_("onigashima").executes(CommandRegistrar::reportOnigashima))
						.then(Commands.m_82127_("kinemon").executes(CommandRegistrar::reportKinemon)));
		// Operator-only teleports into the mod's dimensions and back to the Overworld.
		event.getDispatcher().register(Commands.m_82127_("voidcenturydimension")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("skypiea").executes(ctx -> teleportToDimension(ctx, ModFeatures.skypiea)))
				.then(Commands.m_82127_("impeldown").executes(ctx -> teleportToDimension(ctx, ModFeatures.impeldown4)))
				.then(Commands.m_82127_("wano").executes(ctx -> teleportToDimension(ctx, ModFeatures.wano)))
				.then(Commands.m_82127_("zou").executes(ctx -> teleportToDimension(ctx, ModFeatures.zou)))
				.then(Commands.m_82127_("mirrorworld").executes(ctx -> MirrorTravel.canEnterMirror(ctx.getSource().m_81375_()) ? 1 : 0))
				.then(Commands.m_82127_("overworld").executes(CommandRegistrar::teleportToOverworld)));
	}

	/** Teleport the sender near the feature's center in its dimension. */
	private static int teleportToDimension(CommandContext<CommandSourceStack> ctx, RegistryObject<?> feature) throws CommandSyntaxException {
		// The player is fetched first, so a non-player sender fails before any lookup.
		ServerPlayer player = ctx.getSource().m_81375_();
		// A registry entry that is not a SchematicFeature has no dimension or center. It ends with
		// the same missing message as an absent level.
		if (!(feature.get() instanceof SchematicFeature schematic)) {
			ctx.getSource().m_81352_(Component.m_237115_("voidcentury.dimension.missing"));
			return 0;
		}
		ResourceKey<Level> dimension = schematic.getDimension();
		// A null result means the server holds no level under this key.
		ServerLevel level = ctx.getSource().m_81377_().m_129880_(dimension);
		if (level == null) {
			ctx.getSource().m_81352_(Component.m_237115_("voidcentury.dimension.missing"));
			return 0;
		}
		BlockPos center = schematic.getCenter();
		// A null target means no column in the searched rings held a spot to stand on.
		BlockPos target = findSafeSpot(level, center);
		double x, y, z;
		if (target == null) {
			// No safe floor found: arrive above the center with slow falling.
			x = center.m_123341_() + 0.5;
			y = center.m_123342_() + 2;
			z = center.m_123343_() + 0.5;
			// Applies slow falling for 600 ticks (30 seconds) at amplifier 0, with no ambient flag
			// and no particles but with its icon shown. The player drops from two blocks above the
			// center.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
		} else {
			x = target.m_123341_() + 0.5;
			// findFloorY already returns the block above the floor, so y gets no offset; only x
			// and z are centred by adding 0.5.
			y = target.m_123342_();
			z = target.m_123343_() + 0.5;
		}
		// The player's current yaw and pitch are kept across the move.
		player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
		// Clearing fall distance stops height gained before the teleport from counting as a fall
		// on arrival.
		player.f_19789_ = 0;
		// The message names the dimension by the path of its key. False keeps the message from
		// being broadcast to other operators.
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.dimension.sent", dimension.m_135782_().m_135815_())
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/** Teleport the sender to the Overworld's shared spawn point. */
	private static int teleportToOverworld(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().m_81375_();
		ServerLevel level = ctx.getSource().m_81377_().m_129783_();
		// The shared spawn is used as is, with no safe-spot search; only x and z are centred.
		BlockPos spawn = level.m_220360_();
		player.m_8999_(level, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5,
				player.m_146908_(), player.m_146909_());
		player.f_19789_ = 0;
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.dimension.sent", "overworld")
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/** Search growing square rings around the center until a floor with two free blocks above is found. */
	@SuppressWarnings("deprecation")
	public static BlockPos findSafeSpot(ServerLevel level, BlockPos center) {
		// At r = 4 the loops visit dx and dz in -4, 0, 4 and skip the middle, leaving 8 edge
		// columns; r = 0 tests only the center. The first hit returns, so nearer rings always win.
		// Within a ring, columns are tried with dx and then dz ascending.
		for (int r = 0; r <= MAX_RADIUS; r += STEP) {
			for (int dx = -r; dx <= r; dx += STEP) {
				for (int dz = -r; dz <= r; dz += STEP) {
					// Skips interior columns, which smaller rings already tested.
					if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r) continue;
					// Each column scans down from the center's own y, so a floor above the center
					// is never found.
					BlockPos spot = findFloorY(level, center.m_123341_() + dx, center.m_123343_() + dz, center.m_123342_());
					if (spot != null) return spot;
				}
			}
		}
		return null;
	}

	/** Scan down from centerY for a solid block with two free blocks above; returns the block above the floor. */
	@SuppressWarnings("deprecation")
	private static BlockPos findFloorY(ServerLevel level, int x, int z, int centerY) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Starting at most 3 below the build limit keeps y + 2 inside the world. The loop stops
		// above the minimum build height, so the lowest layer is never tested as a floor.
		for (int y = Math.min(centerY, level.m_151558_() - 3); y > level.m_141937_(); y--) {
			cursor.m_122178_(x, y, z);
			// A block counts as floor when its collision shape is not empty, which includes
			// partial blocks.
			boolean floorSolid = !level.m_8055_(cursor).m_60812_(level, cursor).m_83281_();
			if (!floorSolid) continue;
			cursor.m_122178_(x, y + 1, z);
			// Both blocks above the floor need an empty collision shape for the player to fit.
			if (!level.m_8055_(cursor).m_60812_(level, cursor).m_83281_()) continue;
			cursor.m_122178_(x, y + 2, z);
			if (!level.m_8055_(cursor).m_60812_(level, cursor).m_83281_()) continue;
			// Returns the feet position, one block above the floor.
			return new BlockPos(x, y + 1, z);
		}
		return null;
	}

	/** Reports the Mariejois spawn position together with its layout values. */
	private static int reportMarieJois(CommandContext<CommandSourceStack> ctx) {
		// The two layout values follow the spawn coordinates as the fourth and fifth translation
		// arguments.
		BlockPos pos = MariejoisFeature.getSpawnPos();
		int stand = MariejoisFeature.getCenterX();
		int landZ = MariejoisFeature.getEndZ();
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.mariejois.at", pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stand, landZ)
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/** Reports Kinemon's guide position in the Overworld. */
	private static int reportKinemon(CommandContext<CommandSourceStack> ctx) {
		// Only x and z of the guide position reach the message, and this handler always returns 1.
		BlockPos spot = WanoGate.findGuidePosition(ctx.getSource().m_81377_().m_129783_());
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.kinemon.at", spot.m_123341_(), spot.m_123343_())
				.m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	/** Reports Onigashima's center, only to a sender standing in its dimension. */
	private static int reportOnigashima(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().m_81375_();
		if (!(ModFeatures.onigashima.get() instanceof SchematicFeature schematic)) {
			ctx.getSource().m_81352_(Component.m_237115_("voidcentury.onigashima.missing"));
			return 0;
		}
		// A sender outside the schematic's dimension gets the separate wano key instead of
		// coordinates.
		if (player.m_9236_().m_46472_() != schematic.getDimension()) {
			ctx.getSource().m_81352_(Component.m_237115_("voidcentury.onigashima.wano"));
			return 0;
		}

		BlockPos castle = schematic.getCenter();
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.onigashima.at", castle.m_123341_(), castle.m_123343_())
				.m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	/**
	 * Translation keys are built from key, so each locate child needs voidcentury.<key>.missing
	 * and voidcentury.<key>.at entries. Sites are searched in the Overworld with its world seed.
	 */
	private static int reportSite(CommandContext<CommandSourceStack> ctx, IslandPlacement site, String key) {
		ServerLevel overworld = ctx.getSource().m_81377_().m_129880_(Level.f_46428_);
		Schematic schematic = site.loadSchematic();
		// findPosition is skipped when the schematic fails to load, and both failures share the
		// missing message.
		BlockPos origin = schematic == null ? null : site.findPosition(overworld, overworld.m_7328_());
		if (origin == null) {
			ctx.getSource().m_81352_(Component.m_237115_("voidcentury." + key + ".missing"));
			return 0;
		}

		// Reports the middle of the footprint: origin x 100 with width 61 gives 100 + 30 = 130.
		int cenx = origin.m_123341_() + schematic.getWidth() / 2;
		int cenz = origin.m_123343_() + schematic.getDepth() / 2;
		ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury." + key + ".at", cenx, cenz).m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}
}
