// Stand-in for net.minecraft.world.effect.MobEffectInstance (written from the mod's callers).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
