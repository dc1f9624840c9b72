package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

/**
 * Loot table assignment for generated containers, picked by the tier
 * of their position.
 */
public final class LootChestFiller {
	private static final ResourceLocation[] LOOT_TABLES = {new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(5483)), new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(5484)), new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(5485))};

	private LootChestFiller() {
	}

	/**
	 * Sets the tier's loot table, with a random seed, on every randomizable
	 * container at the given positions whose saved data has neither of the
	 * checked entries.
	 */
	public static void fillLootContainers(LevelAccessor worldIn, List<BlockPos> lootPositions) {
		// Nothing to fill.
		if (lootPositions.isEmpty())
			return;
		if (worldIn instanceof ServerLevelAccessor serverWorld) {
			for (BlockPos lootPos : lootPositions) {
				if (worldIn.m_7702_(lootPos) instanceof RandomizableContainerBlockEntity lootContainer) {
					CompoundTag containerData = lootContainer.m_187482_();
					// Skips containers whose data has the first key, or a non-empty list of
					// compound tags (NBT type 10) under the second.
					if (containerData.m_128441_(JarIntegrity.getString(5126)) || !containerData.m_128437_(JarIntegrity.getString(5125), 10).isEmpty())
						continue;
					int tier = CaptureData.getTier(serverWorld.m_6018_(), lootPos);
					// The tier is clamped to 1..3 and used as a 0-based index, e.g. tier 0 uses
					// the first table and tier 7 the third.
					ResourceLocation table = LOOT_TABLES[Math.max(1, Math.min(3, tier)) - 1];
					// Each container gets its own seed from the level's random source.
					lootContainer.m_59626_(table, worldIn.m_213780_().m_188505_());
				}
			}
		}
	}
}
