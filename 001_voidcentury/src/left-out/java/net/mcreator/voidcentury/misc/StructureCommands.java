/*
 * Registers two chat command trees and runs them: a read-only tree that reports structure and
 * spawn positions, and a teleport tree that needs permission level 2. Each handler gets its data
 * from a feature, locator or level object and reports through the command source, with 1 for
 * success and 0 for failure. The teleport handlers call findSafeSpot, which calls findGroundAt, to
 * pick a landing spot near a structure centre. findSafeSpot is public, so other code can use the
 * same ring search.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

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

public final class StructureCommands {
	/**
	 * The ring search checks rings 0, 4, 8, … 48, which is 13 rings. Within each ring it tests one
	 * column every 4 blocks.
	 */
	private static final int SEARCH_RADIUS = 48, SEARCH_STEP = 4;

	private StructureCommands() {
	}

	/**
	 * The first tree can be run by anyone. The second tree's requires(2) hides it from sources
	 * below permission level 2. The same literal, string 929, is used in both trees, once to
	 * locate and once to teleport.
	 */
	public static void registerCommands(RegisterCommandsEvent event) {
		// locate commands
		event.getDispatcher().register(Commands.m_82127_(JarIntegrity.getString(556))
				.then(Commands.m_82127_(JarIntegrity.getString(928))
						.executes((commandContext) -> locateStructure(commandContext, MarinefordFeature.STRUCTURE, JarIntegrity.getString(928))))
				.then(Commands.m_82127_(JarIntegrity.getString(929))
						.executes((commandContext) -> locateStructure(commandContext, ImpelDownFeature.STRUCTURE, JarIntegrity.getString(929))))
				.then(Commands.m_82127_(JarIntegrity.getString(930))
						.executes((commandContext) -> locateStructure(commandContext, EggheadStructureFeature.STRUCTURE_DEFINITION, JarIntegrity.getString(930))))
				.then(Commands.m_82127_(JarIntegrity.getString(931))
						.executes((commandContext) -> locateStructure(commandContext, DressrosaFeature.DRESSROSA, JarIntegrity.getString(931))))
				.then(Commands.m_82127_(JarIntegrity.getString(932))
						.executes((commandContext) -> locateStructure(commandContext, WholeCakeFeature.CONFIG, JarIntegrity.getString(932))))
				.then(Commands.m_82127_(JarIntegrity.getString(933))
						.executes((commandContext) -> locateStructure(commandContext, ElbaphStructure.STRUCTURE_TYPE, JarIntegrity.getString(933))))
				.then(Commands.m_82127_(JarIntegrity.getString(934))
						.executes(StructureCommands::reportPosition))
				.then(Commands.m_82127_(JarIntegrity.getString(938))
						.executes(StructureCommands::reportBoundPosition))
				.then(Commands.m_82127_(JarIntegrity.getString(5412))
						.executes(StructureCommands::reportSpawn)));
		// teleport commands (permission level 2)
		event.getDispatcher().register(Commands.m_82127_(JarIntegrity.getString(574))
				.requires((commandSource) -> commandSource.m_6761_(2))
				.then(Commands.m_82127_(JarIntegrity.getString(936))
						.executes((commandContext) -> teleportToDimensionPoint(commandContext, FeatureRegistry.featureTwelve)))
				.then(Commands.m_82127_(JarIntegrity.getString(929))
						.executes((commandContext) -> teleportToDimensionPoint(commandContext, FeatureRegistry.featureThirteen)))
				.then(Commands.m_82127_(JarIntegrity.getString(937))
						.executes((commandContext) -> teleportToDimensionPoint(commandContext, FeatureRegistry.featureFifteen)))
				.then(Commands.m_82127_(JarIntegrity.getString(4470))
						.executes((commandContext) -> teleportToDimensionPoint(commandContext, FeatureRegistry.featureEight)))
				.then(Commands.m_82127_(JarIntegrity.getString(5525))
						.executes((commandContext) -> MirrorReturnHandler.sendToMirrorIfOutside(commandContext.getSource().m_81375_()) ? 1 : 0))
				.then(Commands.m_82127_(JarIntegrity.getString(5526))
						.executes(StructureCommands::teleportToSpawn)));
	}

	/**
	 * Both failure cases send the same message: a locator with no size, and a search that finds
	 * nothing. The size is checked first because findPosition is never called without it.
	 */
	private static int locateStructure(CommandContext<CommandSourceStack> context, StructureLocator locator, String key) {
		ServerLevel level = context.getSource().m_81377_().m_129880_(Level.f_46428_);
		StructureSize size = locator.getSize();
		BlockPos pos = size == null ? null : locator.findPosition(level, level.m_7328_());
		if (pos == null) {
			context.getSource().m_81352_(Component.m_237115_("voidcentury." + key + ".missing"));
			return 0;
		}
		// The locator's position is treated as a corner, and half the size is added to report the
		// centre. Integer division rounds down: a corner at x=100 with width 65 gives 100+32=132.
		int cx = pos.m_123341_() + size.getWidth() / 2, cz = pos.m_123343_() + size.getDepth() / 2;
		// The translation key is built from the subcommand's key. This lets each structure have
		// its own ".at" and ".missing" text. Passing false means the message is not broadcast to
		// other operators.
		context.getSource().m_288197_(() -> Component.m_237110_("voidcentury." + key + ".at", cx, cz)
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/**
	 * Reports the spawn position's three coordinates, plus the centre X and maximum Z of the same
	 * feature, in one translated message.
	 */
	private static int reportPosition(CommandContext<CommandSourceStack> context) {
		BlockPos spawn = MarieJoisFeature.getSpawnPos();
		int cx = MarieJoisFeature.getCenterX(), swz = MarieJoisFeature.getMaxZ();
		context.getSource().m_288197_(() -> Component.m_237110_(JarIntegrity.getString(5533),
				spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_(), cx, swz)
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/**
	 * Reports only X and Z of the ground spot that SurfaceFinder picks in the overworld, not the
	 * level's stored spawn.
	 */
	private static int reportSpawn(CommandContext<CommandSourceStack> context) {
		BlockPos spawn = SurfaceFinder.findSurface(context.getSource().m_81377_().m_129783_());
		context.getSource().m_288197_(() -> Component.m_237110_(JarIntegrity.getString(5532), spawn.m_123341_(), spawn.m_123343_())
				.m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	/**
	 * m_81375_ throws CommandSyntaxException when the source is not a player, so this command
	 * fails for console or command-block sources.
	 */
	private static int reportBoundPosition(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		if (FeatureRegistry.featureSixteen.get() instanceof TemplateStructureFeature feature) {
			// Fails when the player is not in the feature's dimension, because the centre is only
			// meaningful there.
			if (player.m_9236_().m_46472_() != feature.getDimension()) {
				context.getSource().m_81352_(Component.m_237115_(JarIntegrity.getString(5528)));
				return 0;
			}
			BlockPos center = feature.getCenter();
			context.getSource().m_288197_(() -> Component.m_237110_(JarIntegrity.getString(5531), center.m_123341_(), center.m_123343_())
					.m_130940_(ChatFormatting.GOLD), false);
			return 1;
		}
		// Reached when the registry entry is not a TemplateStructureFeature.
		context.getSource().m_81352_(Component.m_237115_(JarIntegrity.getString(5527)));
		return 0;
	}

	/**
	 * The same message is used when the entry is the wrong type and when the server has no level
	 * for its dimension.
	 */
	private static int teleportToDimensionPoint(CommandContext<CommandSourceStack> context, RegistryObject<?> registryObject) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		if (!(registryObject.get() instanceof TemplateStructureFeature feature)) {
			context.getSource().m_81352_(Component.m_237115_(JarIntegrity.getString(5529)));
			return 0;
		}
		ResourceKey<Level> dimension = feature.getDimension();
		ServerLevel level = context.getSource().m_81377_().m_129880_(dimension);
		if (level == null) {
			context.getSource().m_81352_(Component.m_237115_(JarIntegrity.getString(5529)));
			return 0;
		}
		BlockPos target = feature.getCenter(), safe = findSafeSpot(level, target);
		double x, y, z;
		// If no ground is found, the player lands 2 blocks above the centre and gets a 600-tick
		// (30 s) effect. Its particles are hidden but its icon is shown.
		if (safe == null) {
			x = target.m_123341_() + 0.5;
			y = target.m_123342_() + 2;
			z = target.m_123343_() + 0.5;
			player.m_7292_(new MobEffectInstance(
					MobEffects.f_19591_, 600, 0, false, false, true));
		} else {
			x = safe.m_123341_() + 0.5;
			// The safe spot is already the feet position (one block above solid ground), so Y is
			// used as it is. X and Z are centred on the block with +0.5.
			y = safe.m_123342_();
			z = safe.m_123343_() + 0.5;
		}
		player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
		// Resets fall distance after the move, so any fall distance built up before the teleport
		// does not count toward fall damage on landing.
		player.f_19789_ = 0.0F;
		context.getSource().m_288197_(() -> Component.m_237110_(JarIntegrity.getString(5530), dimension.m_135782_().m_135815_())
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/**
	 * Teleports to the overworld's shared spawn position as stored, without a ground check,
	 * keeping the player's current rotation.
	 */
	private static int teleportToSpawn(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		ServerLevel level = context.getSource().m_81377_().m_129783_();
		BlockPos spawn = level.m_220360_();
		player.m_8999_(level, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5,
				player.m_146908_(), player.m_146909_());
		player.f_19789_ = 0.0F;
		context.getSource().m_288197_(() -> Component.m_237110_(JarIntegrity.getString(5530), JarIntegrity.getString(5526))
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	// Searches square rings of growing size around center for a spot with ground and two free blocks above
	public static BlockPos findSafeSpot(ServerLevel level, BlockPos center) {
		// Ring 0 tests only the centre column. Larger rings test only the square's border. For
		// example, ring 4 tests the 8 columns at offsets -4, 0 and 4, skipping (0,0), which was
		// tested in ring 0.
		for (int ring = 0; ring <= SEARCH_RADIUS; ring += SEARCH_STEP)
			for (int dx = -ring; dx <= ring; dx += SEARCH_STEP)
				for (int dz = -ring; dz <= ring; dz += SEARCH_STEP) {
					// Skips inner points, which earlier rings already tested, because ring and
					// both offsets are multiples of SEARCH_STEP.
					if (ring > 0 && Math.abs(dx) != ring && Math.abs(dz) != ring)
						continue;
					// Passing the centre's Y as minY means the scan only looks at or below the
					// centre's height.
					BlockPos spot = findGroundAt(level, center.m_123341_() + dx, center.m_123343_() + dz, center.m_123342_());
					if (spot != null)
						return spot;
				}
		return null;
	}

	/**
	 * Scans from minY downward, but starts no higher than the build limit minus 3, so y+2 stays
	 * inside the world. It needs a block with collision at y and two collision-free blocks above
	 * it. It returns y+1, the feet position, or null if the column has no such spot before the
	 * minimum build height.
	 */
	private static BlockPos findGroundAt(ServerLevel level, int x, int z, int minY) {
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		for (int y = Math.min(minY, level.m_151558_() - 3); y > level.m_141937_(); y--) {
			mpos.m_122178_(x, y, z);
			// A block with an empty collision shape cannot be stood on, so the scan moves down.
			if (level.m_8055_(mpos).m_60812_(level, mpos).m_83281_())
				continue;
			mpos.m_122178_(x, y + 1, z);
			// Air at y+1 is required. A solid block there means the column is blocked at this
			// height.
			if (!level.m_8055_(mpos).m_60812_(level, mpos).m_83281_())
				continue;
			mpos.m_122178_(x, y + 2, z);
			if (level.m_8055_(mpos).m_60812_(level, mpos).m_83281_())
				return new BlockPos(x, y + 1, z);
		}
		return null;
	}

}
