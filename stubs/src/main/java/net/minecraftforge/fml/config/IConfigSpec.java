// Stand-in for Forge's config spec interface.
package net.minecraftforge.fml.config;

/**
 * This interface is empty here, while Forge's declares methods for accepting, checking and
 * correcting a loaded config.
 */
public interface IConfigSpec<T extends IConfigSpec<T>> {
}
