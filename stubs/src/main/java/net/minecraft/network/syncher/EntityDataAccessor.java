// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (written from the mod's callers).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
