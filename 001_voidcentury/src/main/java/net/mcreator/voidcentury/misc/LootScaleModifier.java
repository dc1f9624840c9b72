/*
 * Global loot modifier that acts on exactly three loot tables in the mod's namespace, each mapped
 * to a CommonConfig double. Per-item factors parsed from config lines of the form "id=value"
 * multiply that scale, and items without an entry use 1.0. A combined factor below 1 becomes a
 * chance to keep the stack; otherwise the count is scaled and clamped to between 1 and the max
 * stack size.
 */
package net.mcreator.voidcentury.misc;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A loot modifier that scales item counts, or randomly drops items, in this mod's loot tables
 * by configured multipliers.
 */
public class LootScaleModifier extends LootModifier {

    /**
     * Uses the same namespace string, index 72, that getMultiplier compares loot table ids
     * against.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, StringTable.getString(72));

    /**
     * Memoized, so the codec is built on first use and the same instance is returned afterwards.
     * Only the loot conditions are encoded.
     */
    public static final Supplier<Codec<LootScaleModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, LootScaleModifier::new)));

    public static final RegistryObject<Codec<LootScaleModifier>> SERIALIZER =
            SERIALIZERS.register(StringTable.getString(5486), CODEC);

    public LootScaleModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // NaN marks a table this modifier does not handle, and the generated list is then returned
        // untouched.
        double scale = getMultiplier(context.getQueriedLootTableId());
        if (Double.isNaN(scale)) return generatedLoot;

        // Re-parsed from config on every call; the result is not cached.
        Map<String, Double> blockParams = parseMultipliers();
        ObjectArrayList<ItemStack> scaledList = new ObjectArrayList<>();

        for (ItemStack stack : generatedLoot) {
            // The registry name string is the lookup key, for example a scale of 0.5 with an entry
            // of 3 gives a factor of 1.5.
            double mod = scale * blockParams.getOrDefault(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())), 1.0D);

            if (mod < 1.0D) {
                // nextDouble returns a value in [0, 1), so a factor of 0.3 keeps the stack about
                // 30% of the time, and a factor of 0 always drops it.
                if (context.m_230907_().m_188500_() < mod) scaledList.add(stack);
                continue;
            }

            // For example, a count of 5 times 1.5 is 7.5, which rounds to 8 and is then clamped to
            // the max stack size.
            int count = Mth.m_14045_((int) Math.round(stack.m_41613_() * mod), 1, stack.m_41741_());
            // The generated stack is changed in place and reused, not copied.
            stack.m_41764_(count);
            scaledList.add(stack);
        }
        return scaledList;
    }

    private static double getMultiplier(ResourceLocation lootTable) {
        // A null id or any other namespace yields NaN.
        if (lootTable == null || !StringTable.getString(72).equals(lootTable.m_135827_())) return Double.NaN;

        String path = lootTable.m_135815_();
        if (path.equals(StringTable.getString(5483))) return net.mcreator.voidcentury.support.CommonConfig.knockbackScale.get();
        if (path.equals(StringTable.getString(5484))) return net.mcreator.voidcentury.support.CommonConfig.waveSpeed.get();
        if (path.equals(StringTable.getString(5485))) return net.mcreator.voidcentury.support.CommonConfig.waveRadius.get();
        return Double.NaN;
    }

    private static Map<String, Double> parseMultipliers() {
        Map<String, Double> map = new HashMap<>();
        for (String line : net.mcreator.voidcentury.support.CommonConfig.allowedBlocks.get()) {
            int eq = line.indexOf('=');
            // Skips lines with no '=' and lines whose key would be empty, such as "=2". If a key
            // repeats, the later line wins.
            if (eq <= 0) continue;
            try {
                // Negative values clamp to 0, which makes that item always drop. Lines whose value
                // will not parse are skipped.
                map.put(line.substring(0, eq).trim(), Math.max(0.0D, Double.parseDouble(line.substring(eq + 1).trim())));
            } catch (NumberFormatException ignored) {}
        }
        return map;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
