// Stand-in for virtuoel.pehkui.api.ScaleTypes (written from the mod's callers).
package virtuoel.pehkui.api;

public class ScaleTypes {
    /** The base scale of an entity. */
    public static final ScaleType BASE = new ScaleType();
    /** The height scale. */
    public static final ScaleType HEIGHT = new ScaleType();
    /** The eye-height scale. */
    public static final ScaleType EYE_HEIGHT = new ScaleType();
    /** The third-person camera distance scale. */
    public static final ScaleType THIRD_PERSON = new ScaleType();
}
