/*
 * Holds an extra deferred item register for the mod.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Second item register of the mod, attached to the mod bus by VoidCenturyMod. */
public class ItemRegistry2 {
	/**
	 * The register's namespace is whatever StringDecoder.lookup(3) returns, and items added here
	 * register under it.
	 */
	public static final DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, StringDecoder.lookup(3));
}
