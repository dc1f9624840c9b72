// Stand-in for net.minecraft.world.effect.MobEffectCategory (written from the mod's callers).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
