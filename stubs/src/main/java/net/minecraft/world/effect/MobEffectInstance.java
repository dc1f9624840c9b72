// Stand-in for net.minecraft.world.effect.MobEffectInstance (written from the mod's callers).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An active effect: the effect, ticks left (-1 for endless), amplifier and display flags. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    /** isAmbient */
    public boolean m_19571_() {
        return ambient;
    }

    /** isVisible */
    public boolean m_19572_() {
        return visible;
    }

    /** showIcon */
    public boolean m_19575_() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == -1;
    }

    /**
     * Takes over a stronger amplifier, or a longer duration at the same amplifier; returns
     * whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        // No hidden effect is kept: a weaker, longer effect is dropped, where the game stores it
        // for after the stronger one ends.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && !isInfiniteDuration()
                && (other.isInfiniteDuration() || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        // Any flag difference copies all three here; the game takes ambient only when the new one
        // is not ambient or something else changed.
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    // SRG names of the members above, as the mod calls them.
    public MobEffect m_19544_() {
        return getEffect();
    }

    public boolean m_267577_() {
        return isInfiniteDuration();
    }

    public boolean m_19558_(MobEffectInstance other) {
        return update(other);
    }

    /** One tick on the entity; returns whether the effect is still active afterwards. */
    public boolean tick(LivingEntity entity) {
        if (duration == 0) return false;
        // For an endless effect the duration passed is -1 here; the game passes the entity's tick
        // count instead.
        if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
        if (!isInfiniteDuration()) duration--;
        return duration != 0;
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
