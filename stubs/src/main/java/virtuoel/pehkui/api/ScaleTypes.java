// Stand-in for virtuoel.pehkui.api.ScaleTypes (written from the mod's callers).
package virtuoel.pehkui.api;

/**
 * These types are unlinked here, so setting BASE never changes HEIGHT or the others, whereas
 * Pehkui multiplies dependent types by BASE.
 */
public class ScaleTypes {
    /** The base scale of an entity. */
    public static final ScaleType BASE = new ScaleType();
    /** The height scale. */
    public static final ScaleType HEIGHT = new ScaleType();
    /** The eye-height scale. */
    public static final ScaleType EYE_HEIGHT = new ScaleType();
    /** The third-person camera distance scale. */
    public static final ScaleType THIRD_PERSON = new ScaleType();
    /** The width scale. */
    public static final ScaleType WIDTH = new ScaleType();
    /** The model's width and height scales. */
    public static final ScaleType MODEL_WIDTH = new ScaleType();
    public static final ScaleType MODEL_HEIGHT = new ScaleType();
    /** The hitbox's width and height scales. */
    public static final ScaleType HITBOX_WIDTH = new ScaleType();
    public static final ScaleType HITBOX_HEIGHT = new ScaleType();
    /** The step-height scale. */
    public static final ScaleType STEP_HEIGHT = new ScaleType();
}
