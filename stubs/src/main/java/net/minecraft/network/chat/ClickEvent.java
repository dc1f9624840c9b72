// Stand-in for net.minecraft.network.chat.ClickEvent: what clicking a chat text does (plain: the action and its value).
package net.minecraft.network.chat;

public class ClickEvent {
    /**
     * Minecraft's enum also has OPEN_FILE and CHANGE_PAGE, so ordinals differ.
     */
    public enum Action { OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, COPY_TO_CLIPBOARD }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action m_130622_() {
        return action;
    }

    public String m_130623_() {
        return value;
    }
}
