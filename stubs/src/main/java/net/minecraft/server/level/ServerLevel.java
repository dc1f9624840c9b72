// Stand-in for net.minecraft.server.level.ServerLevel: a level of the stand-in server. It knows its server and
// dimension key, shares the server's game rules, keeps its saved data, the entities added to it and its players,
// and counts game time as the server ticks. No world simulation.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements net.minecraft.world.level.WorldGenLevel {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final long seed;
    private BlockPos spawnPos;
    private float spawnAngle;
    private long gameTime;
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, server == null ? new net.minecraft.core.RegistryAccess.Plain() : server.m_206579_());
        this.server = server;
        this.dimension = dimension;
        this.seed = seed;
    }

    /** The server. */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** The dimension key. */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** The server's game rules (one set for all levels). */
    public GameRules m_46469_() {
        return server.m_129900_();
    }

    /** The level's saved data. */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** The chunk source. */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** The world seed. */
    public long m_7328_() {
        return seed;
    }

    /** The world spawn (0, 64, 0 until set). */
    public BlockPos m_220360_() {
        if (spawnPos == null)
            spawnPos = new BlockPos(0, 64, 0);
        return spawnPos;
    }

    public float m_220361_() {
        return spawnAngle;
    }

    /** Sets the world spawn. */
    public void m_8733_(BlockPos pos, float angle) {
        this.spawnPos = pos;
        this.spawnAngle = angle;
    }

    /** Ticks this level was run for. */
    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    /** One server tick of this level: time moves on. */
    public void m_8793_(java.util.function.BooleanSupplier hasTime) {
        gameTime++;
        // Day time moves on every tick here; in the game it advances only while the
        // doDaylightCycle game rule is on.
        dayTime++;
    }

    /** The players in this level. */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_())
            if (player.m_284548_() == this)
                result.add(player);
        return result;
    }

    /** Adds an entity and its passengers. */
    public void m_47205_(Entity entity) {
        m_7967_(entity);
    }

    /** getAllEntities: the players here and the entities added to this level. */
    public Iterable<Entity> m_8583_() {
        List<Entity> all = new ArrayList<>();
        for (ServerPlayer player : m_6907_())
            all.add(player);
        all.addAll(entities());
        return all;
    }

    /** The entities added to this level (the level's own list). */
    public List<Entity> addedEntities() {
        return entities();
    }

    /** The entity (added entity or player here) with this UUID, or null. */
    public Entity m_8791_(UUID uuid) {
        for (ServerPlayer player : m_6907_())
            if (uuid.equals(player.m_20148_()))
                return player;
        for (Entity entity : entities())
            if (uuid.equals(entity.m_20148_()))
                return entity;
        return null;
    }

    /** Sends particles to the players watching: nothing is drawn here; gives the number of players reached. */
    public int m_8767_(Object type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Every player in this level counts here; the game counts only the players close enough to
        // receive the particles.
        return m_6907_().size();
    }

    /** Sends particles to one player: nothing is drawn here. */
    public boolean m_8624_(ServerPlayer player, Object type, boolean longDistance, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // True for any player here; the game gives false when the player is in another level or
        // too far away.
        return player != null;
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension + "]";
    }

    /** getEntities(typeTest, filter): the entities of this level that pass the type test and the filter. */
    public <T extends Entity> List<T> m_143280_(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test,
            java.util.function.Predicate<? super T> filter) {
        List<T> found = new java.util.ArrayList<>();
        List<Entity> all = new java.util.ArrayList<>(m_6907_());
        all.addAll(addedEntities());
        for (Entity e : all) {
            T t = test.m_141992_(e);
            if (t != null && filter.test(t)) found.add(t);
        }
        return found;
    }

    /** setWeatherParameters: clear or rain for the given ticks; the rain and thunder levels follow the flags. */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        // The durations are ignored and the levels jump at once here; the game stores durations
        // and flags in the level data, and rain and thunder fade toward them over later ticks.
        m_46734_(raining ? 1.0F : 0.0F);
        m_46707_(thundering ? 1.0F : 0.0F);
    }
}
