// Stand-in for net.minecraft.client.resources.language.I18n (written from the mod's callers): the stand-in client loads no language files.
package net.minecraft.client.resources.language;

public class I18n {
    /** exists: whether a translation is loaded for the key; none is here. */
    public static boolean m_118936_(String key) {
        return false;
    }
}
