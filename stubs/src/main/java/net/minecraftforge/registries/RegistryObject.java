// Stand-in for net.minecraftforge.registries.RegistryObject (written from the mod's callers).
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
