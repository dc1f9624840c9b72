// Stand-in for net.minecraft.client.resources.language.LanguageManager (written from the mod's callers).
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected = "en_us";

    /** getSelected: the language code in use */
    public String m_264236_() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
