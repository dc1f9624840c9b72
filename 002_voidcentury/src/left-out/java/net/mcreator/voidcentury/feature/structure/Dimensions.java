/*
 * Holds the level keys for three dimensions in the voidcentury namespace; FixedSite is given one
 * of them and only draws its building in that dimension.
 */
package net.mcreator.voidcentury.feature.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Chaves das dimensoes do mod. {@link FixedSite} planta um edificio num ponto
 * de uma dimensao; este arquivo so diz em qual.
 */
public final class Dimensions {

	public static final ResourceKey<Level> SKYPIEA = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("voidcentury", "skypiea"));

	public static final ResourceKey<Level> IMPELDOWN = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("voidcentury", "impeldown"));
	public static final ResourceKey<Level> WANO = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("voidcentury", "wano"));

	/**
	 * Private constructor: the class only carries static keys and is never instantiated.
	 */
	private Dimensions() {
	}
}
