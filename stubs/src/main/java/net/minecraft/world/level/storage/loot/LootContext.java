// Stand-in for net.minecraft.world.level.storage.loot.LootContext (written from the mod's callers).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** One loot roll: the table being rolled and the roll's random source. */
public class LootContext {
    private ResourceLocation queriedLootTableId;
    private final RandomSource random;

    public LootContext(ResourceLocation queriedLootTableId, RandomSource random) {
        this.queriedLootTableId = queriedLootTableId;
        this.random = random;
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation queriedLootTableId) {
        this.queriedLootTableId = queriedLootTableId;
    }

    /** The random source of the roll. */
    public RandomSource m_230907_() {
        return random;
    }
}
