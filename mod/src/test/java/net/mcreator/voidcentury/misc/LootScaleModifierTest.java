/*
 * Decodes the modifier through its registered serializer with no conditions, sets a config
 * multiplier to 2.0, and applies the modifier to a one-stack loot list rolled against a table id
 * built from two string-table entries; the config value is cleared in finally so it can't carry
 * into other tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import standin.launcher.Launcher;

/** The registered loot modifier scales a roll of the mod's first loot table by that table's configured multiplier. */
class LootScaleModifierTest {

    @Test
    void firstTableLootIsScaled() {
        Launcher.start();
        // No conditions are passed, so the roll below is not gated by any predicate.
        LootScaleModifier modifier = LootScaleModifier.SERIALIZER.get().decode(new LootItemCondition[0]);
        // The multiplier this table reads is knockbackScale, as set here; the assertion depends on
        // this value.
        CommonConfig.knockbackScale.set(2.0);
        try {
            ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
            loot.add(new ItemStack(new Item(new Item.Properties()), 5));
            LootContext roll = new LootContext(new ResourceLocation(StringTable.getString(72), StringTable.getString(5483)), RandomSource.m_216327_());
            // Worked number: a stack of 5 times a factor of 2.0 gives 10, read from the first
            // stack the modifier returns.
            assertEquals(10, modifier.apply(loot, roll).get(0).m_41613_());
        } finally {
            CommonConfig.knockbackScale.clear();
        }
    }
}
