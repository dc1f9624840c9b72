// Stand-in for net.minecraft.network.syncher.SynchedEntityData (written from the mod's callers).
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
