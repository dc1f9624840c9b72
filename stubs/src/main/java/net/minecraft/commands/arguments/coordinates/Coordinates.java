// Stand-in for net.minecraft.commands.arguments.coordinates.Coordinates (written from the mod's callers).
package net.minecraft.commands.arguments.coordinates;

public class Coordinates {
}
