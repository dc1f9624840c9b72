// Stand-in for net.minecraft.world.item.crafting.Ingredient (written from the mod's callers).
package net.minecraft.world.item.crafting;

public class Ingredient {
}
