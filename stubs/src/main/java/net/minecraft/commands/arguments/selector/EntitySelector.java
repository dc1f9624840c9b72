// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector: a parsed target (@s, @p, @a, @e, @r or a
// player name) resolved against the source when the command runs.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    public enum Kind { SELF, NEAREST_PLAYER, ALL_PLAYERS, ALL_ENTITIES, RANDOM_PLAYER, NAME }

    private final Kind kind;
    private final String name;

    public EntitySelector(Kind kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public Kind kind() {
        return kind;
    }

    /** Whether the selector can only find players. */
    public boolean playersOnly() {
        return kind != Kind.ALL_ENTITIES && kind != Kind.SELF;
    }

    /** Whether the selector finds at most one target. */
    public boolean isSingle() {
        return kind == Kind.SELF || kind == Kind.NEAREST_PLAYER || kind == Kind.RANDOM_PLAYER || kind == Kind.NAME;
    }

    private static double distanceSq(ServerPlayer entity, net.minecraft.world.phys.Vec3 pos) {
        return pos == null ? 0 : entity.m_20182_().m_82557_(pos);
    }

    /** The entities found (players first, then other entities added to the levels). */
    public List<? extends Entity> m_121160_(CommandSourceStack source) throws CommandSyntaxException {
        List<Object> found = new ArrayList<>();
        MinecraftServer server = source.m_81377_();
        switch (kind) {
            case SELF -> {
                Object self = source.m_230896_() != null ? source.m_230896_() : source.m_81373_();
                if (self != null)
                    found.add(self);
            }
            case ALL_ENTITIES -> {
                found.addAll(server.m_6846_().m_11314_());
                for (ServerLevel level : server.m_129785_())
                    found.addAll(level.addedEntities());
            }
            default -> found.addAll(m_121166_(source));
        }
        @SuppressWarnings("unchecked")
        List<? extends Entity> result = (List<? extends Entity>) (List<?>) found;
        return result;
    }

    /** The players found. */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        // As in the entity lookup, a source of any permission level may use @ selectors here.
        MinecraftServer server = source.m_81377_();
        List<ServerPlayer> players = new ArrayList<>(server.m_6846_().m_11314_());
        switch (kind) {
            case SELF -> {
                ServerPlayer self = source.m_230896_();
                return self == null ? List.of() : List.of(self);
            }
            case NAME -> {
                ServerPlayer named = server.m_6846_().m_11255_(name);
                return named == null ? List.of() : List.of(named);
            }
            case NEAREST_PLAYER -> {
                ServerPlayer best = null;
                double bestDistance = Double.MAX_VALUE;
                for (ServerPlayer p : players) {
                    if (source.m_81372_() != null && p.m_284548_() != source.m_81372_())
                        continue;
                    double d = distanceSq(p, source.m_81371_());
                    if (best == null || d < bestDistance) {
                        best = p;
                        bestDistance = d;
                    }
                }
                return best == null ? List.of() : List.of(best);
            }
            case RANDOM_PLAYER -> {
                Collections.shuffle(players);
                return players.isEmpty() ? List.of() : List.of(players.get(0));
            }
            default -> {
                return players;
            }
        }
    }

    /** The one entity found; fails when there is none. */
    public Entity m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> list = m_121160_(source);
        if (list.isEmpty())
            throw EntityArgument.f_91439_.create();
        if (list.size() > 1)
            throw EntityArgument.f_91437_.create();
        return list.get(0);
    }

    /** The one player found; fails when there is none. */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = m_121166_(source);
        if (list.size() != 1)
            throw EntityArgument.f_91440_.create();
        return list.get(0);
    }

    @Override
    public String toString() {
        return kind == Kind.NAME ? name : kind.toString();
    }
}
