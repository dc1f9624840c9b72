/*
 * Registers two server commands and routes each sub-literal to a handler that returns 1 on success
 * and 0 after a failure message. The locate handlers read positions from OceanSite anchors, a
 * registered FixedSite or WanoGate and report them as translated messages. The dimension handlers
 * resolve a FixedSite's dimension, search outward from its middle for a free standing column and
 * teleport the player there, or to overworld spawn. The ground and column helpers do that search.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.voidcentury.feature.wano.WanoGate;
import net.mcreator.voidcentury.init.VoidCenturyModFeatures;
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

/**
 * Two commands:
 *
 * /voidcenturylocate        report where each site stands
 * /voidcenturydimension *   teleport to the middle of a site's dimension, or back to the
 *                           overworld spawn
 */
public final class SiteCommands {

	/** How far from the middle to look for ground, in blocks. */
	private static final int SEARCH = 48;
	/** Spacing between the columns checked, in blocks. */
	private static final int STEP = 4;

	private SiteCommands() {
	}

	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("voidcenturylocate")
				.then(Commands.m_82127_("marineford").executes(c -> tell(c, Marineford.SITE, "marineford")))
				.then(Commands.m_82127_("impeldown").executes(c -> tell(c, ImpelDown.SITE, "impeldown")))
				.then(Commands.m_82127_("onigashima").executes(SiteCommands::onigashima))
				.then(Commands.m_82127_("kinemon").executes(SiteCommands::kinemon)));

		// Unlike the locate command, this tree carries a requirement check with level 2 on the
		// command source, so only sources passing it can teleport.
		event.getDispatcher().register(Commands.m_82127_("voidcenturydimension").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("skypiea").executes(c -> travel(c, VoidCenturyModFeatures.SKYPIEA)))
				.then(Commands.m_82127_("impeldown").executes(c -> travel(c, VoidCenturyModFeatures.IMPELDOWN4)))
				.then(Commands.m_82127_("wano").executes(c -> travel(c, VoidCenturyModFeatures.WANO)))
				.then(Commands.m_82127_("overworld").executes(SiteCommands::home)));
	}

	private static int tell(CommandContext<CommandSourceStack> context, OceanSite site, String name) {
		ServerLevel level = context.getSource().m_81377_().m_129880_(Level.f_46428_);

		Blueprint blueprint = site.blueprint();
		// The anchor is skipped when there is no blueprint, since the reported middle below needs
		// the blueprint's size.
		BlockPos where = blueprint == null ? null : site.anchor(level, level.m_7328_());
		if (where == null) {
			context.getSource().m_81352_(Component.m_237115_("voidcentury." + name + ".missing"));
			return 0;
		}

		// Reports the middle of the footprint, not the anchor corner: an anchor at x=-5000 with
		// sizeX 301 gives -5000 + 150 = -4850, because of integer division.
		int x = where.m_123341_() + blueprint.sizeX() / 2;
		int z = where.m_123343_() + blueprint.sizeZ() / 2;
		context.getSource().m_288197_(() -> Component.m_237110_("voidcentury." + name + ".at", x, z)
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	private static int kinemon(CommandContext<CommandSourceStack> context) {
		ServerLevel overworld = context.getSource().m_81377_().m_129783_();
		BlockPos where = WanoGate.spot(overworld);
		context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.kinemon.at", where.m_123341_(),
				where.m_123343_()).m_130940_(ChatFormatting.GOLD), false);
		return 1;
	}

	private static int onigashima(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();

		// Only a registered object that is a FixedSite has a dimension and middle; anything else
		// falls through to the missing message.
		if (VoidCenturyModFeatures.ONIGASHIMA.get() instanceof FixedSite site) {
			// The position is refused outside the site's own dimension, so a player elsewhere gets
			// the message keyed onigashima.wano instead of coordinates.
			if (player.m_9236_().m_46472_() != site.dimension()) {
				context.getSource().m_81352_(Component.m_237115_("voidcentury.onigashima.wano"));
				return 0;
			}

			BlockPos middle = site.middle();
			context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.onigashima.at", middle.m_123341_(),
					middle.m_123343_()).m_130940_(ChatFormatting.GOLD), false);
			return 1;
		}

		context.getSource().m_81352_(Component.m_237115_("voidcentury.onigashima.missing"));
		return 0;
	}

	private static int travel(CommandContext<CommandSourceStack> context, RegistryObject<?> site)
			throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();

		if (site.get() instanceof FixedSite fixed) {
			ResourceKey<Level> dimension = fixed.dimension();
			ServerLevel level = context.getSource().m_81377_().m_129880_(dimension);
			// The server returns no level for a dimension it has not loaded, so that case is
			// answered as missing rather than teleporting.
			if (level == null) {
				context.getSource().m_81352_(Component.m_237115_("voidcentury.dimension.missing"));
				return 0;
			}

			double x, y, z;
			BlockPos middle = fixed.middle();
			BlockPos landing = ground(level, middle);
			if (landing == null) {
				// No ground found near the middle: drop in just above it with slow falling.
				x = middle.m_123341_() + 0.5;
				// Two blocks above the middle, so the player is not placed inside the block at
				// that point.
				y = middle.m_123342_() + 2;
				z = middle.m_123343_() + 0.5;
				// 600 ticks is 30 seconds at the normal 20 ticks per second, time to descend from
				// the middle to whatever lies below.
				player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
			} else {
				x = landing.m_123341_() + 0.5;
				// No +1 here, because column already returns the first free block above the solid
				// one.
				y = landing.m_123342_();
				z = landing.m_123343_() + 0.5;
			}

			player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
			player.f_19789_ = 0;

			context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.dimension.sent",
					dimension.m_135782_().m_135815_()).m_130940_(ChatFormatting.AQUA), false);
			return 1;
		}

		context.getSource().m_81352_(Component.m_237115_("voidcentury.dimension.missing"));
		return 0;
	}

	private static int home(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().m_81375_();
		ServerLevel overworld = context.getSource().m_81377_().m_129783_();

		BlockPos spawn = overworld.m_220360_();
		// The +0.5 on x and z puts the player at the centre of the spawn block rather than on its
		// corner.
		player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5,
				player.m_146908_(), player.m_146909_());
		player.f_19789_ = 0;

		context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.dimension.sent", "overworld")
				.m_130940_(ChatFormatting.AQUA), false);
		return 1;
	}

	/** Walks outward from the middle, in square rings, until it finds somewhere to stand. */
	private static BlockPos ground(ServerLevel level, BlockPos middle) {
		// Radii go 0, 4, 8 … 48, so 13 rings. Ring k (radius 4k) adds 8k columns, giving 1 +
		// 8·(1+…+12) = 625 columns at most, a 25 by 25 grid.
		for (int radius = 0; radius <= SEARCH; radius += STEP)
			for (int dx = -radius; dx <= radius; dx += STEP)
				for (int dz = -radius; dz <= radius; dz += STEP) {
					// Keeps only the ring's edge. At radius 4, dx and dz run over -4, 0 and 4, and
					// the single interior point (0,0) is skipped, leaving 8 columns. Radius 0 is
					// exempt so the middle itself is tried first.
					if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius)
						continue;

					BlockPos where = column(level, middle.m_123341_() + dx, middle.m_123343_() + dz, middle.m_123342_());
					if (where != null)
						return where;
				}
		return null;
	}

	/** The highest solid block at or below {@code top} with two free blocks above it. */
	private static BlockPos column(ServerLevel level, int x, int z, int top) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Starting no higher than three below the level's upper bound keeps y+2 inside it. The
		// lower bound itself is never checked, because the test is strict.
		for (int y = Math.min(top, level.m_151558_() - 3); y > level.m_141937_(); y--) {
			pos.m_122178_(x, y, z);
			// A block whose shape tests empty cannot be stood on, so the scan keeps going down.
			if (level.m_8055_(pos).m_60812_(level, pos).m_83281_())
				continue;
			pos.m_122178_(x, y + 1, z);
			// If the first solid block lacks two free blocks above it, the loop continues downward
			// and may settle on a lower floor, such as under an overhang.
			if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
				pos.m_122178_(x, y + 2, z);
				if (level.m_8055_(pos).m_60812_(level, pos).m_83281_())
					return new BlockPos(x, y + 1, z);
			}
		}
		return null;
	}

}
