// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions (written from the mod's callers).
package net.minecraftforge.client.extensions.common;

public class IClientItemExtensions {
}
