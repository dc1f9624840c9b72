// Stand-in for net.minecraftforge.network.simple.SimpleChannel (written from the mod's callers).
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
