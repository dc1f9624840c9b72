// Stand-in for net.minecraft.world.effect.MobEffect (written from the mod's callers).
package net.minecraft.world.effect;

public class MobEffect {
}
