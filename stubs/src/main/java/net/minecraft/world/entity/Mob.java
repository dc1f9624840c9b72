// Stand-in for net.minecraft.world.entity.Mob (written from the mod's callers).
package net.minecraft.world.entity;

public class Mob {
}
