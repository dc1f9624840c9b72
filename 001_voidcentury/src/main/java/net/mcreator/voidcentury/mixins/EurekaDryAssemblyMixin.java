/*
 * When ShipAssembler.bfs reports success, walks the collected positions and sets the
 * BlockStateProperties.f_61362_ property to false on every block where it is present and true. The
 * states are changed in place before assembly continues.
 */
package net.mcreator.voidcentury.mixins;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "org.valkyrienskies.eureka.util.ShipAssembler", remap = false)
public abstract class EurekaDryAssemblyMixin {

	@Inject(method = "bfs", at = @At("RETURN"), require = 0)
	private void dryAssembly(ServerLevel level, BlockPos start, List<BlockPos> output, @Coerce Object maxBlocks,
			CallbackInfoReturnable<Boolean> cir) {
		// Boolean.TRUE.equals also treats a null result as failure.
		if (!Boolean.TRUE.equals(cir.getReturnValue()))
			return;
		try {
			for (BlockPos pos : output) {
				BlockState state = level.m_8055_(pos);
				// The presence check comes first, so the property is only read on states that have
				// it.
				if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_))
					level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 18);
			}
		} catch (RuntimeException ignored) {
		}
	}
}
