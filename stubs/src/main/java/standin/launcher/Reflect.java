// Stand-in launcher helper: reaches members of stand-in types owned by other parts of the build by name, so the
// server stand-ins and the launcher work with whatever members those types have (absent members give null).
package standin.launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class Reflect {
    private Reflect() {
    }

    static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length)
            return false;
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null) {
                if (params[i].isPrimitive())
                    return false;
            } else if (!box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** A new instance through a constructor that takes these args, or null if there is none. */
    public static <T> T construct(Class<T> type, Object... args) {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (Modifier.isAbstract(type.getModifiers()) || !fits(c.getParameterTypes(), args))
                continue;
            try {
                c.setAccessible(true);
                return type.cast(c.newInstance(args));
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** Calls a method by name on an object (or, for a Class, a static one); null if there is none. */
    public static Object call(Object target, String name, Object... args) {
        if (target == null)
            return null;
        boolean isStatic = target instanceof Class<?>;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers()) != isStatic || !fits(m.getParameterTypes(), args))
                    continue;
                try {
                    m.setAccessible(true);
                    return m.invoke(isStatic ? null : target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException re ? re : new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
        }
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(isStatic ? null : target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException re ? re : new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** A static field's value by name, or null. */
    public static Object staticField(Class<?> type, String name) {
        try {
            Field f = type.getField(name);
            return f.get(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /** Whether a class by this name exists. */
    public static Class<?> classOrNull(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** A field's value by name (public or declared in the class or a superclass), or null. */
    public static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** Adds to an int field by name, if there is one; true if it did. */
    public static boolean addToIntField(Object target, String name, int amount) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (f.getType() != int.class || Modifier.isStatic(f.getModifiers()))
                    return false;
                f.setAccessible(true);
                f.setInt(target, f.getInt(target) + amount);
                return true;
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    /** A number from a method or, failing that, a field, by name; NaN if neither is there. */
    public static double number(Object target, String method, String field) {
        Object v = call(target, method);
        if (!(v instanceof Number))
            v = field(target, field);
        return v instanceof Number n ? n.doubleValue() : Double.NaN;
    }
}
