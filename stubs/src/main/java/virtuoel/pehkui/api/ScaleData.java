// Stand-in for virtuoel.pehkui.api.ScaleData (written from the mod's callers).
package virtuoel.pehkui.api;

/**
 * Holds a bare scale with no ticking or modifiers, so getScale returns the stored value as is,
 * while Pehkui's multiplies in modifier scales such as BASE.
 */
public class ScaleData {
    private float scale = 1.0F;
    private float targetScale = 1.0F;
    private int scaleTickDelay = 20;

    /** The current scale. */
    public float getScale() {
        return scale;
    }

    /** The scale being moved towards. */
    public float getTargetScale() {
        return targetScale;
    }

    /** Moves the scale towards {@code targetScale} over the tick delay; the stand-in applies it at once. */
    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
        this.scale = targetScale;
    }

    /** The ticks a scale change takes. */
    public int getScaleTickDelay() {
        return scaleTickDelay;
    }

    public void setScaleTickDelay(int ticks) {
        this.scaleTickDelay = ticks;
    }
    /** The base scale; without ticking it is the current scale. */
    public float getBaseScale() {
        return scale;
    }

    /** The base scale of the previous tick; without ticking it is the current scale. */
    public float getPrevBaseScale() {
        return scale;
    }

    /** Copies the other data's scales and tick delay into this one (the flag is passed along only); returns this. */
    public ScaleData fromScale(ScaleData other, boolean flag) {
        this.scale = other.scale;
        this.targetScale = other.targetScale;
        this.scaleTickDelay = other.scaleTickDelay;
        return this;
    }

    /** Makes a fresh scale data of a type, at scale 1. */
    public static class Builder {
        private ScaleType type;

        public static Builder create() {
            return new Builder();
        }

        public Builder type(ScaleType type) {
            this.type = type;
            return this;
        }

        /**
         * The stored type is ignored here, whereas Pehkui ties built data to its type.
         */
        public ScaleData build() {
            return new ScaleData();
        }
    }

    /** Sets the current scale at once (the target is left as it is). */
    public void setScale(float scale) {
        this.scale = scale;
    }
}
