// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (written from the mod's callers).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

/** A condition a loot roll must meet. */
public interface LootItemCondition extends Predicate<LootContext> {
}
