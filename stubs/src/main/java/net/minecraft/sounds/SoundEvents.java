// Stand-in for net.minecraft.sounds.SoundEvents (written from the mod's callers).
package net.minecraft.sounds;

public class SoundEvents {
}
