// Stand-in for virtuoel.pehkui.api.ScaleData (written from the mod's callers).
package virtuoel.pehkui.api;

public class ScaleData {
}
