// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (written from the mod's callers): a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    /** getLocation: the sound event's id */
    ResourceLocation m_7904_();

    /** getSource */
    SoundSource m_8070_();

    /** getX, getY, getZ: where it plays */
    double m_7772_();

    double m_7780_();

    double m_7778_();

    /** How the sound fades with distance. */
    enum Attenuation {
        NONE, LINEAR
    }

    /** createUnseededRandom */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }
}
