// Stand-in for net.minecraft.client.sounds.SoundManager (written from the mod's callers): keeps the sounds playing; nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /**
     * Sounds here are never ticked; Minecraft ticks tickable ones each tick and drops them once
     * stopped.
     */
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
    }

    /** stop(sound) */
    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    /** stop(id, source): every sound of that id (any id when null) in that source (any source when null) */
    public void m_120386_(ResourceLocation id, SoundSource source) {
        playing.removeIf(s -> (id == null || id.equals(s.m_7904_())) && (source == null || source == s.m_8070_()));
    }

    /** The sounds playing now (stand-in read-back). */
    public List<SoundInstance> playing() {
        return List.copyOf(playing);
    }
}
