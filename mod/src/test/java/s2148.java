/*
 * s2149 ignores its player and returns the static user flag, so a test decides for every player at
 * once whether the check passes.
 */
import net.minecraft.world.entity.player.Player;

/** Test stand-in for the technique procedure TechniqueHelper loads by the name the placeholder table gives it (s2148),
 *  with the technique-user check s2149. */
public class s2148 {
    public static boolean user;

    public static boolean s2149(Player player) {
        return user;
    }
}
