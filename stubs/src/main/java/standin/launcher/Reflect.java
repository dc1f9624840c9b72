// Part of the stand-in launcher (no Minecraft counterpart): the small reflection it needs to post events by
// class name and to find the host mods' registers.
package standin.launcher;

final class Reflect {
    private Reflect() {
    }

    static Class<?> box(Class<?> c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == byte.class) return Byte.class;
        if (c == short.class) return Short.class;
        if (c == char.class) return Character.class;
        return c;
    }

    /** The class, or null when it is not on the class path. */
    static Class<?> classOrNull(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
