package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prunes scheduled-tick lists that grow past {@link #TOO_MANY} entries when a chunk is read, so
 * runaway lists are not parsed and re-scheduled on every load. Smaller lists are left untouched.
 */
@Mixin(value = ChunkSerializer.class, remap = false)
public class StaleTicksMixin {

	/**
	 * Lists of 64 or fewer are kept; at 65 the whole list is dropped, not just the excess.
	 */
	private static final int TOO_MANY = 64;

	@Inject(method = "m_188230_", at = @At("HEAD"), remap = false, require = 0)
	private static void voidcentury$dropStale(ServerLevel level, PoiManager poiManager, ChunkPos pos,
			CompoundTag tag, CallbackInfoReturnable<ProtoChunk> cir) {
		// Both keys get the same limit.
		for (String key : new String[] {StringTable.getString(6303), StringTable.getString(6304)}) {
			ListTag ticks = tag.m_128437_(key, 10);
			// The key is removed at HEAD, so the rest of the chunk read never sees these ticks,
			// and they are lost rather than trimmed.
			if (ticks.size() > TOO_MANY)
				tag.m_128473_(key);
		}
	}
}
