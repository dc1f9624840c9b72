/*
 * Finds alternative items for an item in one item tag by comparing normalized registry paths, so
 * equivalent items registered by different mods group together. normalizeName strips a fixed
 * prefix and a fixed substring, then maps a few names through aliases. findMatchingItems collects
 * every tagged item whose normalized name equals the stack's and sorts them by MOD_PRIORITY.
 * getModName turns an item's namespace into a display name for callers.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemTagHelper {
    private ItemTagHelper() {
    }

    private static final TagKey<Item> infusionTag = ItemTags.create(
            new ResourceLocation(StringTable.getString(262), StringTable.getString(2094)));
    private static final Map<String, String> MOD_ID_ALIASES =
            Map.of(StringTable.getString(3329), StringTable.getString(2260), StringTable.getString(3330), StringTable.getString(3331));
    private static final List<String> MOD_PRIORITY =
            List.of(StringTable.getString(262), StringTable.getString(883), StringTable.getString(72), StringTable.getString(833));

    /**
     * Steps run in order: prefix strip, substring removal, then alias lookup on the final path, so
     * alias keys must be written in their normalized form.
     */
    static String normalizeName(ResourceLocation location) {
        String path = location.m_135815_();
        if (path.startsWith(StringTable.getString(3289)))
            path = path.substring(StringTable.getString(3289).length());
        path = path.replace(StringTable.getString(3328), "");
        return MOD_ID_ALIASES.getOrDefault(path, path);
    }

    // Tagged items whose normalized name matches the stack's item, ordered by
    // mod priority and then by registry id.
    public static List<Item> findMatchingItems(ItemStack metalScrap) {
        List<Item> found = new ArrayList<>();
        // An empty or untagged stack returns an empty list. A tagged stack's own item is always in
        // the result, since it is in the tag and matches itself.
        if (metalScrap.m_41619_() || !metalScrap.m_204117_(infusionTag))
            return found;
        String using = normalizeName(ForgeRegistries.ITEMS.getKey(metalScrap.m_41720_()));
        for (Item item : ForgeRegistries.ITEMS.tags().getTag(infusionTag)) {
            if (using.equals(normalizeName(ForgeRegistries.ITEMS.getKey(item))))
                found.add(item);
        }
        // Listed namespaces sort by their position; for ties, the full registry id string decides,
        // giving a stable order.
        found.sort(Comparator
                .comparingInt((Item item) -> priorityOf(ForgeRegistries.ITEMS.getKey(item).m_135827_()))
                .thenComparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()));
        return found;
    }

    private static int priorityOf(String modId) {
        int i = MOD_PRIORITY.indexOf(modId);
        // Unlisted mods get the list size (4), which places them after every listed namespace.
        return i < 0 ? MOD_PRIORITY.size() : i;
    }

    public static String getModName(Item item) {
        String modId = ForgeRegistries.ITEMS.getKey(item).m_135827_();
        // Falls back to the raw namespace when no loaded mod has that id.
        return ModList.get().getModContainerById(modId)
                .map(mod -> mod.getModInfo().getDisplayName())
                .orElse(modId);
    }
}
