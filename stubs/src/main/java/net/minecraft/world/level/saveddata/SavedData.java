// Stand-in for net.minecraft.world.level.saveddata.SavedData (written from the mod's callers).
package net.minecraft.world.level.saveddata;

public class SavedData {
}
