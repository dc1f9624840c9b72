// Stand-in for net.minecraft.sounds.SoundSource (written from the mod's callers).
package net.minecraft.sounds;

public class SoundSource {
}
