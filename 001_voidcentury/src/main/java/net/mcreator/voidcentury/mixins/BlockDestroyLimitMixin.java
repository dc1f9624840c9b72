package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.ProjectileSlashEntity;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.ProjectileSlashCheck;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Limits BlockDestroyAllDirectionProcedure: the range stored on the entity is
 * capped for the duration of the call, unbreakable blocks are kept, and the
 * falling blocks it spawns are capped in number.
 */
@Mixin(value = BlockDestroyAllDirectionProcedure.class, remap = false)
public class BlockDestroyLimitMixin {

	/** Range cap for a single call. */
	private static final double MAX_RANGE = 64.0;
	/** Range cap for a call that closely follows another one at a different spot. */
	private static final double MAX_RANGE_REPEAT = 24.0;
	private static final String NBT_LAST = "voidcentury_crater_tick";
	private static final String NBT_LAST_X = "voidcentury_crater_x";
	private static final String NBT_LAST_Z = "voidcentury_crater_z";
	/** Maximum number of falling blocks spawned per call. */
	private static final int MAX_FLYING = 32;
	private static final String NBT_RANGE = "BlockRange";

	/**
	 * Per-call state shared by the HEAD, RETURN and redirect hooks. Calls must not nest, since an
	 * inner call resets both fields before the outer one finishes.
	 */
	private static int voidcentury$flying;
	private static double voidcentury$asked;

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$capCrater(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// Reset first, so an early return below leaves no stale range to restore, and the falling
		// block count starts at zero.
		voidcentury$asked = 0;
		voidcentury$flying = 0;
		if (entity == null)
			return;
		// Slash projectiles that pass the check skip the whole procedure.
		if (entity instanceof ProjectileSlashEntity && ProjectileSlashCheck.isSlashProjectile(entity)) {
			ci.cancel();
			return;
		}
		CompoundTag data = entity.getPersistentData();
		double asked = data.m_128459_(StringTable.getString(2773));
		// Ranges at or below the repeat cap are never limited and never update the stored tick or
		// position.
		if (asked <= MAX_RANGE_REPEAT)
			return;
		// Without a Level the tick is 0. Example of a repeat: a previous call at tick 100 at x 0,
		// z 0, then a call at tick 102 at x 2, z 1; the distance is 3, which is over 2, so the cap
		// is 24.
		long now = world instanceof Level level ? level.m_46467_() : 0L;
		// A call within two ticks of the previous one, but more than two blocks away
		// from it, counts as a repeat.
		boolean repeated = data.m_128441_(StringTable.getString(6272)) && now - data.m_128454_(StringTable.getString(6272)) <= 2
				&& Math.abs(x - data.m_128459_(StringTable.getString(6273))) + Math.abs(z - data.m_128459_(StringTable.getString(6274))) > 2;
		// Stored on every call above the repeat cap, even one that is not lowered, so the next
		// call is compared against this one.
		data.m_128356_(StringTable.getString(6272), now);
		data.m_128347_(StringTable.getString(6273), x);
		data.m_128347_(StringTable.getString(6274), z);
		double cap = repeated ? MAX_RANGE_REPEAT : MAX_RANGE;
		if (asked <= cap)
			return;
		// Remembered only when the range is actually lowered. Any lowered range is above 24, so 0
		// means there is nothing to restore.
		voidcentury$asked = asked;
		// Written into the entity's own data so the procedure reads the cap. The RETURN hook puts
		// the original back, but an exception inside the procedure skips that restore.
		data.m_128347_(StringTable.getString(2773), cap);
	}

	@Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
	private static void voidcentury$restoreCrater(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		if (entity != null && voidcentury$asked > 0)
			entity.getPersistentData().m_128347_(StringTable.getString(2773), voidcentury$asked);
		voidcentury$asked = 0;
	}

	/**
	 * Leaves blocks with a negative destroy speed (unbreakable ones) in place.
	 */
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/LevelAccessor;m_7731_(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"), require = 0)
	private static boolean voidcentury$keepUnbreakable(LevelAccessor world, BlockPos pos, BlockState state, int flags) {
		// Returning false reports the block change as not made.
		if (world.m_8055_(pos).m_60800_(world, pos) < 0.0f)
			return false;
		return world.m_7731_(pos, state, flags);
	}

	/**
	 * Commands run as a falling block are skipped; the falling block's fields
	 * are set directly instead.
	 */
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"), require = 0)
	private static int voidcentury$fastMerge(Commands commands, CommandSourceStack stack, String command) {
		// For a falling block source, the command never runs. Its fields are set directly and 1 is
		// reported as the command result.
		if (stack.m_81373_() instanceof FallingBlockEntity falling) {
			falling.f_31942_ = 560;
			falling.f_31943_ = false;
			return 1;
		}
		return commands.m_230957_(stack, command);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;m_7967_(Lnet/minecraft/world/entity/Entity;)Z"), require = 0)
	private static boolean voidcentury$capFlying(ServerLevel level, Entity entity) {
		// The pre-increment counts only falling blocks, so the 33rd and later in one call are
		// refused, while other entities always spawn.
		if (entity instanceof FallingBlockEntity && ++voidcentury$flying > MAX_FLYING)
			return false;
		return level.m_7967_(entity);
	}
}
