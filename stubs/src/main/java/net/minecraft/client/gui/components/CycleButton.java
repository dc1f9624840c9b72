// Stand-in for net.minecraft.client.gui.components.CycleButton (written from the mod's callers): a button cycling through values; a press moves to the next value and reports it.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    CycleButton(int x, int y, int width, int height, Component message, List<T> values, T value, OnValueChange<T> onValueChange) {
        super(x, y, width, height, message);
        this.values = values;
        this.value = value;
        this.onValueChange = onValueChange;
    }

    /** onOffBuilder: a builder of an on/off button starting at the value */
    public static Builder<Boolean> m_168916_(boolean initialValue) {
        return new Builder<>(List.of(Boolean.TRUE, Boolean.FALSE), initialValue);
    }

    /** onPress: moves to the next value and tells the listener */
    @Override
    public void m_5691_() {
        int index = values.indexOf(value);
        // Always steps forward here, while the game's button steps back when shift is held.
        m_168892_(values.get((index + 1) % values.size()));
        onValueChange.m_168965_(this, value);
    }

    /** getValue */
    public T m_168883_() {
        return value;
    }

    /** setValue (the listener is not told) */
    public void m_168892_(T value) {
        // Only stores the value; the game's setValue also rewrites the caption to show it.
        this.value = value;
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initialValue;

        public Builder(List<T> values, T initialValue) {
            this.values = values;
            this.initialValue = initialValue;
        }

        /** create: the button at the bounds, with a caption and a listener */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component message, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, message, values, initialValue, onValueChange);
        }
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        /** onValueChange */
        void m_168965_(CycleButton<T> button, T value);
    }
}
