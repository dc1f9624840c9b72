// Stand-in for net.minecraft.world.level.GameRules: working game rules. Rules are registered by key with a
// category and a default; each GameRules holds a value per rule, starting at the default, that reads back what is set.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /**
     * Rules keep registration order here, unlike Minecraft, which keeps them sorted by name.
     */
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    /** The mob-griefing rule, on by default. */
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));
    /** Natural mob spawning, on by default. */
    public static final Key<BooleanValue> f_46134_ = m_46189_("doMobSpawning", Category.SPAWNING, BooleanValue.m_46250_(true));
    /** Pillager patrols, on by default. */
    public static final Key<BooleanValue> f_46124_ = m_46189_("doPatrolSpawning", Category.SPAWNING, BooleanValue.m_46250_(true));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        synchronized (GAME_RULE_TYPES) {
            GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.m_46352_()));
        }
    }

    /** Registers a rule; its key is what the rule is read and set by. */
    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        synchronized (GAME_RULE_TYPES) {
            for (Key<?> existing : GAME_RULE_TYPES.keySet())
                if (existing.f_46323_.equals(name))
                    throw new IllegalStateException("Duplicate game rule registration for " + name);
            GAME_RULE_TYPES.put(key, type);
        }
        return key;
    }

    /** The registered rules and their types, in registration order. */
    public static Map<Key<?>, Type<?>> registeredRules() {
        synchronized (GAME_RULE_TYPES) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(GAME_RULE_TYPES));
        }
    }

    /** The value of a rule (a rule registered after this GameRules was made starts at its default). */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> {
            Type<?> type;
            synchronized (GAME_RULE_TYPES) {
                type = GAME_RULE_TYPES.get(k);
            }
            if (type == null)
                throw new IllegalArgumentException("Tried to access invalid game rule " + k);
            return type.m_46352_();
        });
    }

    /** A boolean rule's value. */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    /** An integer rule's value. */
    public int m_46215_(Key<IntegerValue> key) {
        return m_46170_(key).m_46288_();
    }

    /** A copy with the same values. */
    public GameRules m_46202_() {
        GameRules copy = new GameRules();
        rules.forEach((key, value) -> copy.rules.put(key, value.m_5589_()));
        return copy;
    }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC;

        public String m_46273_() {
            return "gamerule.category." + name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /**
     * Keys compare by identity here, unlike Minecraft, whose keys are equal when their names are,
     * so a second Key made with the same name finds no value.
     */
    public static final class Key<T extends Value<T>> {
        final String f_46323_;
        private final Category f_46324_;

        public Key(String id, Category category) {
            this.f_46323_ = id;
            this.f_46324_ = category;
        }

        /** The rule's name. */
        public String m_46328_() {
            return f_46323_;
        }

        public String m_46331_() {
            return "gamerule." + f_46323_;
        }

        public Category m_46332_() {
            return f_46324_;
        }

        @Override
        public String toString() {
            return f_46323_;
        }
    }

    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;

        public Type(Function<Type<T>, T> constructor) {
            this.constructor = constructor;
        }

        /** A new value at the default. */
        public T m_46352_() {
            return constructor.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_;

        public Value(Type<T> type) {
            this.f_46360_ = type;
        }

        /** Called when the value changes. */
        protected abstract void m_46368_(MinecraftServer server);

        /** The value as text. */
        public abstract String m_5831_();

        /** Sets the value from text. */
        protected abstract void m_7377_(String text);

        /** The value as a command result. */
        public abstract int m_5614_();

        protected abstract T m_5589_();

        @Override
        public String toString() {
            return m_5831_();
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private final BiConsumer<MinecraftServer, BooleanValue> callback;
        private boolean value;

        public BooleanValue(Type<BooleanValue> type, boolean value, BiConsumer<MinecraftServer, BooleanValue> callback) {
            super(type);
            this.value = value;
            this.callback = callback;
        }

        /** A boolean rule type with a default and a change callback. */
        public static Type<BooleanValue> m_46252_(boolean byDefault, BiConsumer<MinecraftServer, BooleanValue> callback) {
            return new Type<>(type -> new BooleanValue(type, byDefault, callback));
        }

        /** A boolean rule type with a default. */
        public static Type<BooleanValue> m_46250_(boolean byDefault) {
            return m_46252_(byDefault, (server, value) -> {
            });
        }

        public boolean m_46223_() {
            return value;
        }

        /** Sets the value and tells the rule's callback. */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
            m_46368_(server);
        }

        @Override
        protected void m_46368_(MinecraftServer server) {
            // The callback runs even when the server is null, unlike Minecraft, which skips it
            // without a server.
            callback.accept(server, this);
        }

        @Override
        public String m_5831_() {
            return Boolean.toString(value);
        }

        @Override
        protected void m_7377_(String text) {
            value = Boolean.parseBoolean(text);
        }

        @Override
        public int m_5614_() {
            return value ? 1 : 0;
        }

        @Override
        protected BooleanValue m_5589_() {
            return new BooleanValue(f_46360_, value, callback);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private final BiConsumer<MinecraftServer, IntegerValue> callback;
        private int value;

        public IntegerValue(Type<IntegerValue> type, int value, BiConsumer<MinecraftServer, IntegerValue> callback) {
            super(type);
            this.value = value;
            this.callback = callback;
        }

        /** An integer rule type with a default and a change callback. */
        public static Type<IntegerValue> m_46294_(int byDefault, BiConsumer<MinecraftServer, IntegerValue> callback) {
            return new Type<>(type -> new IntegerValue(type, byDefault, callback));
        }

        /** An integer rule type with a default. */
        public static Type<IntegerValue> m_46312_(int byDefault) {
            return m_46294_(byDefault, (server, value) -> {
            });
        }

        public int m_46288_() {
            return value;
        }

        /** Sets the value and tells the rule's callback. */
        public void m_151489_(int value, MinecraftServer server) {
            this.value = value;
            m_46368_(server);
        }

        @Override
        protected void m_46368_(MinecraftServer server) {
            // As for boolean rules, this runs even with a null server.
            callback.accept(server, this);
        }

        @Override
        public String m_5831_() {
            return Integer.toString(value);
        }

        @Override
        protected void m_7377_(String text) {
            try {
                // Unparsable text leaves the old value here, unlike Minecraft, which sets the rule
                // to 0.
                value = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        public int m_5614_() {
            return value;
        }

        @Override
        protected IntegerValue m_5589_() {
            return new IntegerValue(f_46360_, value, callback);
        }
    }
}
