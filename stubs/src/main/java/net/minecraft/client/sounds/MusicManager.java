// Stand-in for net.minecraft.client.sounds.MusicManager (written from the mod's callers): the game's background music; nothing is heard.
package net.minecraft.client.sounds;

public class MusicManager {
    private int stops;

    /** stopPlaying */
    public void m_120186_() {
        // Only counts; Minecraft stops the track.
        stops++;
    }

    /** How many times the music was stopped (stand-in read-back). */
    public int stops() {
        return stops;
    }
}
