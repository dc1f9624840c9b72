/*
 * Hooks that ignore their Minecraft argument. Their answers come from static fields that a test
 * sets, and every s1984 call adds one to resets so a test can count them.
 */
import net.minecraft.client.Minecraft;

/** Test stand-in for the optional class TechniqueResetHandler loads by the name the placeholder table gives it (s1986), with the members it reflects on. */
public class s1986 {
    public static boolean aimed;
    public static double s1980;
    public static boolean s1981 = true;
    public static int s1983;
    public static int resets;

    public static boolean s1979(Minecraft mc) {
        return aimed;
    }

    public static boolean s1982(Minecraft mc) {
        return true;
    }

    public static void s1984(Minecraft mc) {
        resets++;
    }
}
