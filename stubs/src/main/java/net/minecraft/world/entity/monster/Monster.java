// Stand-in for net.minecraft.world.entity.monster.Monster (written from the mod's callers).
package net.minecraft.world.entity.monster;

public class Monster {
}
