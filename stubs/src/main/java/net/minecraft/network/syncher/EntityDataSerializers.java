// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (written from the mod's callers).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
