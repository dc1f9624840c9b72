/*
 * Holds six dimension keys that share one namespace and differ only in their path, for comparing
 * with or looking up levels by dimension.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class VoidDimensions {

	/**
	 * Each key pairs the dimension registry with a location, and the same pair gives an equal key,
	 * so these compare equal to a level's own dimension key.
	 */
	public static final ResourceKey<Level> VOID_DIM_FIRST = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation(StringTable.getString(72),
					StringTable.getString(936)));
	public static final ResourceKey<Level> VOID_DIM_SECOND = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation(StringTable.getString(72),
					StringTable.getString(929)));
	public static final ResourceKey<Level> VOID_DIM_THIRD = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation(StringTable.getString(72),
					StringTable.getString(937)));
	public static final ResourceKey<Level> VOID_DIM_FOURTH = ResourceKey.m_135785_(
			Registries.f_256858_,
			new ResourceLocation(StringTable.getString(72), StringTable.getString(4470)));
	public static final ResourceKey<Level> VOID_DIM_FIFTH = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation(StringTable.getString(72),
					StringTable.getString(935)));
	public static final ResourceKey<Level> VOID_DIM_SIXTH = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation(StringTable.getString(72),
					StringTable.getString(940)));

	private VoidDimensions() {}
}
