/*
 * Registers two command trees: one reports where islands and other sites are, and the other, for
 * permission level 2, moves the player. The report handlers resolve each IslandPlacement's
 * template and origin against the overworld seed and print the footprint center. The teleport
 * handlers look up a SchematicFeature registry entry, find standing ground near its center with
 * findSafePos, and move the player, clearing fall distance. Other handlers enter a mirror or go to
 * world spawn. Handlers return 1 after a report or teleport and 0 after sending an error.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.EggheadFeature;
import net.mcreator.voidcentury.ability.DressrosaFeature;
import net.mcreator.voidcentury.ability.WholeCakeFeature;
import net.mcreator.voidcentury.ability.ElbafFeature;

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

public final class LocationCommands {
	/**
	 * Radius in blocks of the outermost ring that findSafePos searches.
	 */
	private static final int MAX_RADIUS = 48;
	/**
	 * Gap between sampled columns and between rings; with MAX_RADIUS 48 this gives 13 rings,
	 * radius 0 through 48.
	 */
	private static final int STEP = 4;

	private LocationCommands() {
	}

	public static void register(RegisterCommandsEvent event) {
		// In the first tree, each location subcommand's literal is also passed as the
		// translation-key segment used by reportLocation.
		event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(257))
				.then(Commands.m_82127_(StringDecoder.lookup(418)).executes(context -> reportLocation(context, MarineFordStructure.INFO, StringDecoder.lookup(418))))
				.then(Commands.m_82127_(StringDecoder.lookup(419)).executes(context -> reportLocation(context, ImpelDownStructure.INFO, StringDecoder.lookup(419))))
				.then(Commands.m_82127_(StringDecoder.lookup(420)).executes(context -> reportLocation(context, EggheadFeature.info, StringDecoder.lookup(420))))
				.then(Commands.m_82127_(StringDecoder.lookup(421)).executes(context -> reportLocation(context, DressrosaFeature.DRESSROSA, StringDecoder.lookup(421))))
				.then(Commands.m_82127_(StringDecoder.lookup(422)).executes(context -> reportLocation(context, WholeCakeFeature.wholeCakeSettings, StringDecoder.lookup(422))))
				.then(Commands.m_82127_(StringDecoder.lookup(423)).executes(context -> reportLocation(context, ElbafFeature.info, StringDecoder.lookup(423))))
				.then(Commands.m_82127_(StringDecoder.lookup(424)).executes(LocationCommands::reportCoords))
				.then(Commands.m_82127_(StringDecoder.lookup(428)).executes(LocationCommands::reportActiveCoords))
				.then(Commands.m_82127_(StringDecoder.lookup(2700)).executes(LocationCommands::reportWanoGate)));

		// The second tree needs a source with permission level 2 or higher.
		event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(266))
				.requires(stack -> stack.m_6761_(2))
				.then(Commands.m_82127_(StringDecoder.lookup(426)).executes(context -> teleportToRegistry(context, FeatureRegistry.alphaSchematic)))
				.then(Commands.m_82127_(StringDecoder.lookup(419)).executes(context -> teleportToRegistry(context, FeatureRegistry.betaSchematic)))
				.then(Commands.m_82127_(StringDecoder.lookup(427)).executes(context -> teleportToRegistry(context, FeatureRegistry.gammaSchematic)))
				.then(Commands.m_82127_(StringDecoder.lookup(2168)).executes(context -> teleportToRegistry(context, FeatureRegistry.deltaSchematic)))
				.then(Commands.m_82127_(StringDecoder.lookup(2701)).executes(context -> MirrorTravel.tryEnterMirror(context.getSource().m_81375_()) ? 1 : 0))
				.then(Commands.m_82127_(StringDecoder.lookup(2702)).executes(LocationCommands::teleportToSpawn)));
	}

	private static int reportLocation(CommandContext<CommandSourceStack> context, IslandPlacement location, String displayName) {
		// Always resolves in the overworld, whatever the caller's dimension.
		ServerLevel level = context.getSource().m_81377_().m_129880_(Level.f_46428_);
		Footprint template = location.loadSchematic();
		// A null template skips findPosition, and both failures share the ".missing" message.
		BlockPos origin = template == null ? null : location.findPosition(level, level.m_7328_());
		if (origin == null) {
			context.getSource().m_81352_(Component.m_237115_("voidcentury." + displayName + ".missing"));
			return 0;
		}
		// Reports the footprint center: an origin x of 1000 with width 300 gives x 1150.
		int x = origin.m_123341_() + template.getSizeX() / 2;
		int z = origin.m_123343_() + template.getSizeZ() / 2;
		context.getSource().m_288197_(() -> Component.m_237110_("voidcentury." + displayName + ".at", x, z)
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	private static int reportCoords(CommandContext<CommandSourceStack> context) {
		BlockPos entrance = MarieJoisFeature.getEntrancePos();
		int platformY = MarieJoisFeature.getPlatformY();
		int centerZ = MarieJoisFeature.getCenterZ();
		// Five numbers fill the message: the entrance x, y and z, then the platform Y and center
		// Z.
		context.getSource().m_288197_(() -> Component.m_237110_(StringDecoder.lookup(2709),
				entrance.m_123341_(), entrance.m_123342_(), entrance.m_123343_(), platformY, centerZ).m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	private static int reportWanoGate(CommandContext<CommandSourceStack> context) {
		// The guide position is searched in the overworld.
		BlockPos gate = WanoGate.findGuidePosition(context.getSource().m_81377_().m_129783_());
		context.getSource().m_288197_(() -> Component.m_237110_(StringDecoder.lookup(2708), gate.m_123341_(), gate.m_123343_())
				.m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	private static int reportActiveCoords(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		if (!(FeatureRegistry.gammaSchematicFar.get() instanceof SchematicFeature active)) {
			context.getSource().m_81352_(Component.m_237115_(StringDecoder.lookup(2703)));
			return 0;
		}
		// Coordinates are given only to players already in the entry's dimension.
		if (player.m_9236_().m_46472_() != active.getDimension()) {
			context.getSource().m_81352_(Component.m_237115_(StringDecoder.lookup(2704)));
			return 0;
		}
		BlockPos pos = active.getCenterPos();
		context.getSource().m_288197_(() -> Component.m_237110_(StringDecoder.lookup(2707), pos.m_123341_(), pos.m_123343_())
				.m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	private static int teleportToRegistry(CommandContext<CommandSourceStack> context, RegistryObject<?> ro) throws CommandSyntaxException {
		// Throws for a source that is not a player, which brigadier turns into a command error.
		ServerPlayer player = context.getSource().m_81375_();
		// An entry that isn't a SchematicFeature and a dimension that isn't loaded both give the
		// same error key.
		if (!(ro.get() instanceof SchematicFeature active)) {
			context.getSource().m_81352_(Component.m_237115_(StringDecoder.lookup(2705)));
			return 0;
		}
		ResourceKey<Level> dimension = active.getDimension();
		ServerLevel level = context.getSource().m_81377_().m_129880_(dimension);
		if (level == null) {
			context.getSource().m_81352_(Component.m_237115_(StringDecoder.lookup(2705)));
			return 0;
		}
		BlockPos origin = active.getCenterPos();

		// Falls back to the raw center when no ground is found within MAX_RADIUS.
		BlockPos safe = findSafePos(level, origin);
		double destinationX, destinationY, destinationZ;
		if (safe == null) {
			destinationX = origin.m_123341_() + 0.5D;
			destinationY = origin.m_123342_() + 2.0D;
			destinationZ = origin.m_123343_() + 0.5D;
			// With no ground, the player arrives 2 blocks above the center and gets a 600-tick
			// effect at amplifier 0, with particles hidden and the icon shown.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
		} else {
			destinationX = safe.m_123341_() + 0.5D;
			// findGroundAt already returns the air block above the floor, so y needs no offset;
			// the added 0.5 centers x and z on the block.
			destinationY = safe.m_123342_();
			destinationZ = safe.m_123343_() + 0.5D;
		}
		// Keeps the player's current yaw and pitch.
		player.m_8999_(level, destinationX, destinationY, destinationZ, player.m_146908_(), player.m_146909_());
		// Clears fall distance so a fall from before the teleport doesn't count on landing.
		player.f_19789_ = 0.0F;
		// The message shows only the path part of the dimension's key.
		context.getSource().m_288197_(() -> Component.m_237110_(StringDecoder.lookup(2706), dimension.m_135782_().m_135815_())
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	private static int teleportToSpawn(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		ServerLevel overworld = context.getSource().m_81377_().m_129783_();
		// The overworld's spawn position; y is used as is, with no ground search.
		BlockPos spawn = overworld.m_220360_();
		player.m_8999_(overworld, spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, player.m_146908_(), player.m_146909_());
		player.f_19789_ = 0.0F;
		context.getSource().m_288197_(() -> Component.m_237110_(StringDecoder.lookup(2706), StringDecoder.lookup(2702))
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	// Searches square rings of growing radius around the origin, every STEP blocks, for standable ground.
	public static BlockPos findSafePos(ServerLevel level, BlockPos origin) {
		// Radius 0 tests only the origin column, radius 4 tests 8 columns, radius 8 tests 16, and
		// so on.
		for (int radius = 0; radius <= MAX_RADIUS; radius += STEP) {
			for (int offsetX = -radius; offsetX <= radius; offsetX += STEP) {
				for (int offsetZ = -radius; offsetZ <= radius; offsetZ += STEP) {
					// Points inside a ring were covered by smaller rings, so only points with at
					// least one coordinate on the edge are tested.
					if (radius > 0 && Math.abs(offsetX) != radius && Math.abs(offsetZ) != radius) continue;
					BlockPos candidate = findGroundAt(level, origin.m_123341_() + offsetX, origin.m_123343_() + offsetZ, origin.m_123342_());
					// The first hit wins, so nearer rings come first; within a ring, columns are
					// tried by ascending x, then ascending z.
					if (candidate != null) return candidate;
				}
			}
		}
		return null;
	}

	// Scans downward for a block with a collision shape that has two empty blocks above it.
	private static BlockPos findGroundAt(ServerLevel level, int x, int z, int fromY) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int minY = level.m_141937_();
		// Capping the start 3 below the build top keeps y + 2 inside the world.
		int maxY = level.m_151558_() - 3;
		// The loop stops above minY, so the lowest layer is never taken as a floor.
		for (int y = Math.min(fromY, maxY); y > minY; y--) {
			pos.m_122178_(x, y, z);
			// A block with an empty collision shape can't be stood on, so the scan moves down.
			if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) continue;
			pos.m_122178_(x, y + 1, z);
			if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) continue;
			pos.m_122178_(x, y + 2, z);
			// Needs two blocks of headroom; the returned position is the block just above the
			// floor.
			if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return new BlockPos(x, y + 1, z);
		}
		return null;
	}
}
