// Stand-in for Forge's event bus: registers @SubscribeEvent methods of a class (static) or an
// object (instance), lambda listeners (event type read with typetools), posts by type hierarchy in
// priority order, and honours cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, Class<?> generic, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A method with other than one parameter is skipped silently here; Forge's bus throws
            // IllegalArgumentException for it.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass || m.getParameterCount() != 1)
                continue;
            Object receiver = isClass ? null : target;
            Class<?> generic = null;
            java.lang.reflect.Type p = m.getGenericParameterTypes()[0];
            if (p instanceof java.lang.reflect.ParameterizedType pt && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                    && pt.getActualTypeArguments()[0] instanceof Class<?> g)
                generic = g;
            m.setAccessible(true);
            listeners.add(new Listener(target, m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), generic, e -> {
                try {
                    m.invoke(receiver, e);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException re ? re : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // No check is made against GenericEvent types, so such a listener gets events of every
        // generic type; Forge's bus refuses them here and requires addGenericListener.
        if (type == TypeResolver.Unknown.class)
            throw new IllegalArgumentException("Can't resolve the event type of " + consumer);
        add(consumer, type, priority, receiveCancelled, null);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(consumer, eventType, priority, receiveCancelled, null);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        add(consumer, type, EventPriority.NORMAL, false, filter);
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(Consumer<?> consumer, Class<?> type, EventPriority priority, boolean receiveCancelled, Class<?> generic) {
        listeners.add(new Listener(consumer, type, priority, receiveCancelled, generic, (Consumer<Event>) consumer));
    }

    @Override
    public synchronized void unregister(Object object) {
        listeners.removeIf(l -> l.owner() == object);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching;
        synchronized (this) {
            matching = new ArrayList<>();
            for (Listener l : listeners)
                if (l.type().isInstance(event) && (l.generic() == null
                        || (event instanceof GenericEvent<?> g && g.getGenericType() == l.generic())))
                    matching.add(l);
        }
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener l : matching)
            if (!event.isCanceled() || l.receiveCanceled())
                l.call().accept(event);
        return event.isCanceled();
    }
}
