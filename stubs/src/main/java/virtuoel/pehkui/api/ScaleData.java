// Stand-in for virtuoel.pehkui.api.ScaleData (written from the mod's callers).
package virtuoel.pehkui.api;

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
}
