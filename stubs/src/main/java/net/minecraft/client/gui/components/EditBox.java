// Stand-in for net.minecraft.client.gui.components.EditBox (written from the mod's callers): a text field that keeps its value and tells its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private java.util.function.Predicate<String> filter = text -> true;
    private Component hint;
    private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength; a longer value is cut */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength)
            changeValue(value.substring(0, maxLength));
    }

    /** setValue; cut to the maximum length */
    public void m_94144_(String text) {
        changeValue(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    private java.util.function.BiFunction<String, Integer, net.minecraft.util.FormattedCharSequence> formatter =
            (text, first) -> net.minecraft.util.FormattedCharSequence.of(text);

    /** setFormatter: how the value is shown (text, index of its first character) */
    public void m_94149_(java.util.function.BiFunction<String, Integer, net.minecraft.util.FormattedCharSequence> formatter) {
        this.formatter = formatter;
    }

    /** Stand-in only: the value as the field shows it. */
    public String shownText() {
        return formatter.apply(value, 0).plainText();
    }

    /** setFilter: a value the filter refuses is not taken */
    public void m_94153_(java.util.function.Predicate<String> filter) {
        this.filter = filter;
    }

    /** setSuggestion (null clears it) */
    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    /** the suggestion last set (for tests) */
    public String suggestion() {
        return suggestion;
    }

    /** moveCursorToEnd; the stand-in keeps no cursor */
    public void m_94201_() {
    }

    private void changeValue(String text) {
        if (!filter.test(text))
            return;
        if (text.equals(value))
            return;
        value = text;
        // The responder hears only a real change here; the game's setValue tells it even when the
        // text is the same.
        if (responder != null)
            responder.accept(text);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!m_93696_() || !f_93623_ || character < ' ' || character == 127)
            return false;
        // Appends at the end, since no cursor or selection is kept; the game inserts at the
        // cursor, replacing any selection.
        if (value.length() < maxLength)
            changeValue(value + character);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || !f_93623_)
            return false;
        // Backspace removes the last character.
        if (keyCode == 259) {
            if (!value.isEmpty())
                changeValue(value.substring(0, value.length() - 1));
            return true;
        }
        // Only backspace is handled; the game's box also handles delete, arrows, home, end,
        // select-all, copy, cut and paste.
        return false;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
