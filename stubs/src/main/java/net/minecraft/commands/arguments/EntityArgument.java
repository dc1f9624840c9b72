// Stand-in for net.minecraft.commands.arguments.EntityArgument: an entity or player target argument
// (@s, @p, @a, @e, @r or a player name), resolved when the command runs.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * No listSuggestions override, so the default gives no suggestions; Minecraft's EntityArgument
 * suggests selectors and online player names.
 */
public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType f_91436_ = new SimpleCommandExceptionType(new LiteralMessage("Only one entity is allowed, but the provided selector allows more than one"));
    public static final SimpleCommandExceptionType f_91437_ = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    public static final SimpleCommandExceptionType f_91438_ = new SimpleCommandExceptionType(new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));
    public static final SimpleCommandExceptionType f_91439_ = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
    public static final SimpleCommandExceptionType f_91440_ = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType UNKNOWN_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type"));
    private static final SimpleCommandExceptionType INVALID_NAME = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    private static final SimpleCommandExceptionType NO_OPTIONS = new SimpleCommandExceptionType(new LiteralMessage("Selector options are not supported here"));

    final boolean single;
    final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument m_91449_() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument m_91460_() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false, true);
    }

    /** The one entity; fails when none is found. */
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121139_(context.getSource());
    }

    /** The entities; fails when none is found. */
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> result = m_91467_(context, name);
        if (result.isEmpty())
            throw f_91439_.create();
        return result;
    }

    /** The entities, possibly none. */
    public static Collection<? extends Entity> m_91467_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121160_(context.getSource());
    }

    /** The players, possibly none. */
    public static Collection<ServerPlayer> m_91471_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
    }

    /** The one player; fails when none is found. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    /** The players; fails when none is found. */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> result = context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
        if (result.isEmpty())
            throw f_91440_.create();
        return result;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader);
            }
            char c = reader.read();
            EntitySelector.Kind kind = switch (c) {
                case 's' -> EntitySelector.Kind.SELF;
                case 'p' -> EntitySelector.Kind.NEAREST_PLAYER;
                case 'a' -> EntitySelector.Kind.ALL_PLAYERS;
                case 'e' -> EntitySelector.Kind.ALL_ENTITIES;
                case 'r' -> EntitySelector.Kind.RANDOM_PLAYER;
                default -> null;
            };
            if (kind == null) {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader);
            }
            if (reader.canRead() && reader.peek() == '[')
                throw NO_OPTIONS.createWithContext(reader);
            selector = new EntitySelector(kind, null);
        } else {
            String name = reader.readUnquotedString();
            // Only a name of 1 to 16 characters is accepted, so a UUID such as a 36-character
            // hyphenated string fails here; Minecraft tries a UUID first and only then applies the
            // 16-character name rule.
            if (name.isEmpty() || name.length() > 16) {
                reader.setCursor(start);
                throw INVALID_NAME.createWithContext(reader);
            }
            selector = new EntitySelector(EntitySelector.Kind.NAME, name);
        }
        if (single && !selector.isSingle()) {
            reader.setCursor(start);
            throw (playersOnly ? f_91437_ : f_91436_).createWithContext(reader);
        }
        if (playersOnly && selector.kind() == EntitySelector.Kind.ALL_ENTITIES) {
            reader.setCursor(start);
            throw f_91438_.createWithContext(reader);
        }
        return selector;
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("Player", "0123", "@e", "@p");
    }
}
