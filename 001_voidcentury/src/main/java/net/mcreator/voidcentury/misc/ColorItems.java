/*
 * Classifies an item stack by its registry id: one fixed item path is treated as non-colourable,
 * and beast fruits are recognised through FullBeastForms.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its caller TextureRecolorer (no part holds it): which devil fruits recolour their textures. The fruit
 * colour itself is ItemColorHelper's.
 */
public final class ColorItems {
    /** The dragon fruit's own textures are repainted (TextureRecolorer's dragon path), not tinted. */
    private static final String DRAGON_FRUIT = "item_devil_fruit_uo_uo_seiryu";

    private ColorItems() {}

    public static boolean isNonColorable(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        // Only the path is compared, so an item with that path in any namespace matches.
        return id != null && id.m_135815_().equals(DRAGON_FRUIT);
    }

    /** A fruit with a beast or hybrid form (FullBeastForms). */
    public static boolean isZoanItem(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        return id != null && FullBeastForms.isBeastFruit(id);
    }

    private static ResourceLocation idOf(ItemStack stack) {
        // Null and empty stacks give no id, which makes both checks return false.
        return stack == null || stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }
}
