// Stand-in for virtuoel.pehkui.api.ScaleTypes (written from the mod's callers).
package virtuoel.pehkui.api;

public class ScaleTypes {
    /** The base scale of an entity. */
    public static final ScaleType BASE = new ScaleType();
}
