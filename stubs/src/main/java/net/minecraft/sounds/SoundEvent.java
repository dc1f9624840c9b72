// Stand-in for net.minecraft.sounds.SoundEvent (written from the mod's callers).
package net.minecraft.sounds;

public class SoundEvent {
}
