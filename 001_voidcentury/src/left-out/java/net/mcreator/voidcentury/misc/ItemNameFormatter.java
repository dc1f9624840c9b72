package net.mcreator.voidcentury.misc;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Display-name override for devil fruit items while the name flag is on.
 * One item gets a fixed name; others whose registry path (minus an optional
 * prefix) starts with the same word twice are shown as "Word Word no Mi".
 */
public final class ItemNameFormatter {
    private ItemNameFormatter() {}

    /** The replacement name for {@code stack}, or null to keep the default. */
    public static Component getItemDisplayName(ItemStack stack) {
        if (!AbilityHelper.isDevilFruit(stack)) return null;

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return null;

        if (!isNameEnabled()) return null;

        // The fixed name needs both the namespace and the path to match.
        if (id.m_135827_().equals(StringTable.getString(72))
                && id.m_135815_().equals(StringTable.getString(871))) {
            return Component.m_237113_(StringTable.getString(3288));
        }

        String mirrored = formatRepeatedName(id.m_135815_());
        return mirrored == null ? null : Component.m_237113_(mirrored);
    }

    /**
     * Returns "Word Word no Mi" when the first two parts of the path are the
     * same non-empty word; null otherwise.
     */
    static String formatRepeatedName(String path) {
        // The prefix is removed once at most.
        String base = path.startsWith(StringTable.getString(3289)) ? path.substring(StringTable.getString(3289).length()) : path;
        // split takes a regex. Parts ["abc", "abc", "x"] give "Abc Abc no Mi". A leading separator
        // yields an empty first part.
        String[] parts = base.split(StringTable.getString(381));
        // The isEmpty test keeps charAt(0) below from failing on an empty word.
        if (parts.length < 2 || !parts[0].equals(parts[1]) || parts[0].isEmpty()) return null;

        // Only the first letter is upper-cased. The rest keeps its case.
        String word = Character.toUpperCase(parts[0].charAt(0)) + parts[0].substring(1);
        return word + " " + word + " no Mi";
    }

    /** True when the name flag is on, read from the server level on the server thread, else from ServerSync. */
    static boolean isNameEnabled() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Off the server thread, including the client of an integrated server, the synced flag is
        // used instead of the level.
        if (server != null && server.m_18695_()) {
            return DimensionCheck.isNameFlagEnabled(server.m_129783_());
        }
        return ServerSync.getFlag(DimensionCheck.NAME_FLAG);
    }
}
