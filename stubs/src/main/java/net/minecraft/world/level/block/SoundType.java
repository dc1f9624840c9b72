// Stand-in for net.minecraft.world.level.block.SoundType (written from the mod's callers).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56749_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    /** getBreakSound (the stand-in has one break sound) */
    public net.minecraft.sounds.SoundEvent m_56775_() {
        return net.minecraft.sounds.SoundEvents.f_11913_;
    }

    /** getStepSound */
    public net.minecraft.sounds.SoundEvent m_56776_() {
        return net.minecraft.sounds.SoundEvents.f_11913_;
    }

    /** getHitSound */
    public net.minecraft.sounds.SoundEvent m_56778_() {
        return net.minecraft.sounds.SoundEvents.f_11913_;
    }
}
