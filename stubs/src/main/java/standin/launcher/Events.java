// Stand-in launcher helper: makes Forge events by class name from the objects at hand (the event classes belong to
// the Forge stand-ins; whichever constructor they have is filled from a pool of objects) and posts them.
package standin.launcher;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Events {
    private Events() {
    }

    private static Object valueFor(Class<?> type, Object[] pool) {
        Class<?> boxed = type.isPrimitive() ? Reflect.box(type) : type;
        for (Object o : pool)
            if (o != null && !(o instanceof String) && boxed.isInstance(o))
                return o;
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            for (Object hint : pool)
                if (hint instanceof String s)
                    for (Object c : constants)
                        if (((Enum<?>) c).name().equals(s))
                            return c;
            return constants.length > 0 ? constants[0] : null;
        }
        if (type == BooleanSupplier.class)
            return (BooleanSupplier) () -> true;
        if (type == String.class)
            for (Object o : pool)
                if (o instanceof String s && !s.equals(s.toUpperCase()))
                    return s;
        if (type == boolean.class)
            return false;
        if (type.isPrimitive())
            return type == long.class ? 0L : type == float.class ? 0F : type == double.class ? 0D : 0;
        return null;
    }

    /** A new event of this class made from the pool (Strings in the pool choose enum constants by name); null if the class is absent. */
    public static Event make(String className, Object... pool) {
        Class<?> type = Reflect.classOrNull(className);
        if (type == null || !Event.class.isAssignableFrom(type) || java.lang.reflect.Modifier.isAbstract(type.getModifiers()))
            return null;
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        // Prefer the constructor that uses the most of the pool and leaves the fewest parameters null.
        Arrays.sort(constructors, Comparator.comparingInt((Constructor<?> c) -> -score(c, pool)));
        RuntimeException failure = null;
        for (Constructor<?> c : constructors) {
            Class<?>[] params = c.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++)
                args[i] = valueFor(params[i], pool);
            try {
                c.setAccessible(true);
                return (Event) c.newInstance(args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                failure = new RuntimeException("Making " + className + " failed", e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                failure = new RuntimeException("Making " + className + " failed", e);
            }
        }
        if (failure != null)
            throw failure;
        return null;
    }

    private static int score(Constructor<?> c, Object[] pool) {
        int score = 0;
        for (Class<?> p : c.getParameterTypes()) {
            if (valueFor(p, pool) == null)
                score -= 100;
            else
                score += 10;
        }
        return score;
    }

    /** Makes and posts an event; a missing class or a failing listener is reported on stderr. Returns the event or null. */
    public static Event post(IEventBus bus, String className, Object... pool) {
        Event event;
        try {
            event = make(className, pool);
        } catch (RuntimeException e) {
            System.err.println("[launcher] " + e.getMessage() + ": " + e.getCause());
            return null;
        }
        if (event == null) {
            System.err.println("[launcher] no usable event class " + className + " (not posted)");
            return null;
        }
        try {
            bus.post(event);
        } catch (RuntimeException | LinkageError e) {
            System.err.println("[launcher] a listener of " + className + " failed:");
            e.printStackTrace();
        }
        return event;
    }
}
