package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

/**
 * Dá uma tabela de loot por nível aos baús que não têm tabela nem itens.
 */
public final class LootChestFiller {

	private static final ResourceLocation[] LOOT_TABLES = {
		new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(2687)),
		new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(2688)),
		new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(2689))
	};

	private LootChestFiller() {}

	/**
	 * Percorre cada bloco passado e, se for um container sem tabela nem itens,
	 * grava a tabela do nível da posição (limitado a 1..3).
	 */
	public static void fillChests(LevelAccessor world, List<BlockPos> chestPositions) {
		// Only server-side accessors can read the level tier; an empty list returns at once.
		if (chestPositions.isEmpty() || !(world instanceof ServerLevelAccessor sla))
			return;
		for (BlockPos p : chestPositions) {
			BlockEntity be = world.m_7702_(p);
			if (!(be instanceof RandomizableContainerBlockEntity c))
				continue;
			// se já tem tabela ou itens, não mexe
			CompoundTag nbt = c.m_187482_();
			if (nbt.m_128441_(StringDecoder.lookup(2685)) || !nbt.m_128437_(StringDecoder.lookup(2686), 10).isEmpty())
				continue;
			int tier = DepthUtil.getTier(sla.m_6018_(), p);
			// Clamps the tier to 1..3 and then to the array index; tier 0 or 7 gives index 0 or 2.
			int idx = Math.max(1, Math.min(3, tier)) - 1;
			// The random seed comes from the world's random source, so the same chest can roll
			// different loot on each fill.
			c.m_59626_(LOOT_TABLES[idx], world.m_213780_().m_188505_());
		}
	}
}
