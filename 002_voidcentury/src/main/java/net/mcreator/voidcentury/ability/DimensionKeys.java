/*
 * Holds the level registry keys for six dimensions in the voidcentury namespace, so other code can
 * compare or look up these dimensions by key. Each path string has to match the id the dimension
 * is registered under.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Registry keys of the mod's dimensions.
 */
public final class DimensionKeys {
	public static final ResourceKey<Level> SKYPIEA = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "skypiea"));
	public static final ResourceKey<Level> IMPEL_DOWN = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "impeldown"));
	public static final ResourceKey<Level> WANO = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "wano"));
	public static final ResourceKey<Level> ZOU = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "zou"));
	public static final ResourceKey<Level> MIRROR_WORLD = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "mirror_world"));
	public static final ResourceKey<Level> RAIDS = ResourceKey
			.m_135785_(Registries.f_256858_, new ResourceLocation("voidcentury", "raids"));

	/**
	 * Private constructor: the class only holds constants and is never instantiated.
	 */
	private DimensionKeys() {
	}
}
