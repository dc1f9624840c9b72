// Stand-in for net.minecraft.util.profiling.ProfilerFiller (written from the mod's callers).
package net.minecraft.util.profiling;

/**
 * No methods here, unlike the game's profiler interface.
 */
public interface ProfilerFiller {
}
