// Stand-in for com.mojang.blaze3d.platform.InputConstants (written from the mod's callers): key codes by input type; no window is polled, so a key reads as held only while a test holds it.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    /** UNKNOWN: the key of an unbound mapping (code -1) */
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    private static final java.util.Set<Integer> heldKeys = new java.util.HashSet<>();

    /** isKeyDown: the stand-in has no window; a key reads as down while a test holds it */
    public static boolean m_84830_(long window, int key) {
        return heldKeys.contains(key);
    }

    /** Stand-in only: holds a key down, or lets it go. */
    public static void standInHoldKey(int key, boolean down) {
        if (down)
            heldKeys.add(key);
        else
            heldKeys.remove(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** getOrCreate: one Key per code of this type */
        public synchronized Key m_84895_(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        /** getType */
        public Type m_84868_() {
            return type;
        }

        /** getValue */
        public int m_84873_() {
            return value;
        }
    }
}
