// Stand-in for net.minecraft.sounds.SoundEvent (written from the mod's callers).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    protected SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** A sound event whose range follows its volume. */
    public static SoundEvent m_262824_(ResourceLocation location) {
        // Nothing here stores or uses a range.
        return new SoundEvent(location);
    }

    /** The sound's location. */
    public ResourceLocation m_11660_() {
        return location;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
