// Stand-in for net.minecraft.world.level.Level (written from the mod's callers).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;

/**
 * A plain level: it stores the block states set on it (everything else reads as air) and the
 * entities added to it, and answers queries from them. No ticking, physics or lighting.
 */
public class Level implements LevelAccessor {
    /** The overworld's key. */
    public static final ResourceKey<Level> f_46428_ = Registries.key(Registries.f_256858_, "minecraft", "overworld");

    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, NavigableSet<Integer>> columns = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    private final Data levelData = new Data();
    private Difficulty difficulty = StandInDifficulty.NORMAL;
    private long gameTime;
    private long dayTime;

    public Level() {
        this(f_46428_, false);
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this(dimension, clientSide, new RegistryAccess.Plain());
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public ServerLevelData m_6106_() {
        return levelData;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** Stand-in only: one tick of level time passes (the stand-in server calls this). */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    /** Stand-in only: sets the difficulty the level reports. */
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Unset positions read as plain air at any height, even outside the build range, where the
        // real level gives void air.
        BlockState state = blocks.get(pos.m_121878_());
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public synchronized boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        long key = pos.m_121878_();
        long column = columnKey(pos.m_123341_(), pos.m_123343_());
        BlockState previous = blocks.get(key);
        if (previous == null || state == null || previous.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            if (state != null && state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
                net.minecraft.world.level.block.entity.BlockEntity entity = entityBlock.m_142194_(pos.m_7949_(), state);
                if (entity != null) {
                    entity.m_142339_(this);
                    blockEntities.put(key, entity);
                }
            }
        }
        if (state == null || state.m_60795_()) {
            if (blocks.remove(key) == null) return true;
            NavigableSet<Integer> ys = columns.get(column);
            if (ys != null) ys.remove(pos.m_123342_());
        } else {
            blocks.put(key, state);
            columns.computeIfAbsent(column, k -> new TreeSet<>()).add(pos.m_123342_());
        }
        // Returns true even when the same state was already stored, while the real setBlock
        // returns false when nothing changed.
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** canSeeSky: no stored block stands above pos in its column. */
    public boolean m_45527_(BlockPos pos) {
        // Any stored block at or above pos counts, even a transparent one such as glass, while the
        // real check goes by sky light.
        NavigableSet<Integer> ys = columns.get(columnKey(pos.m_123341_(), pos.m_123343_()));
        return ys == null || ys.higher(pos.m_123342_() - 1) == null;
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        NavigableSet<Integer> ys = columns.get(columnKey(x, z));
        if (ys != null) {
            for (int y : ys.descendingSet()) {
                if (type.blocks().test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
            }
        }
        return m_141937_();
    }

    private final net.minecraft.world.level.border.WorldBorder worldBorder = new net.minecraft.world.level.border.WorldBorder();

    /** The world border. */
    public net.minecraft.world.level.border.WorldBorder m_6857_() {
        return worldBorder;
    }

    /** Whether the chunk has been loaded (asked for) already. */
    public boolean m_7232_(int chunkX, int chunkZ) {
        // True only for chunks fetched before through m_6325_, which makes any chunk on demand and
        // never drops it, unlike a real level, where this reports chunks actually loaded.
        return chunks.containsKey(columnKey(chunkX, chunkZ));
    }

    /** Day: the first 13000 ticks of each 24000-tick day. */
    public boolean m_46461_() {
        // Goes by day time alone, while the real isDay goes by sky darkness, so rain or thunder
        // set here never turns day into night.
        return Math.floorMod(m_46468_(), 24000L) < 13000L;
    }

    public boolean m_46462_() {
        return !m_46461_();
    }

    @Override
    public synchronized LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(columnKey(chunkX, chunkZ), k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public LevelChunk m_46865_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public boolean m_143340_(BlockPos pos) {
        return true;
    }

    // ---- sounds, particles, explosions (nothing to hear or see in the stand-in) ----

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        standInSounds.add(sound);
    }

    private final java.util.List<SoundEvent> standInSounds = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Stand-in only: the sounds played at a position (m_6263_), in order. */
    public java.util.List<SoundEvent> playedSounds() {
        return standInSounds;
    }

    public Explosion m_254877_(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
            double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // The damage source and calculator are dropped, and the explosion is returned without
        // being run or finished, which the real method does before returning it.
        return new Explosion(this, source, x, y, z, radius, fire, interaction);
    }

    /** explode(source, x, y, z, radius, interaction): as m_255391_ without fire. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    /** An explosion caused by an entity, with no damage source or calculator of its own. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, fire, interaction);
    }

    // ---- entities ----

    @Override
    public synchronized boolean m_7967_(Entity entity) {
        if (entity == null || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Stand-in only: takes an entity out of this level's list (it moved to another level). */
    public synchronized void standInTakeOut(Entity entity) {
        entities.remove(entity);
    }

    /** Stand-in only: every entity added and not removed. */
    public synchronized List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return new ArrayList<>(entities);
    }

    /** The nearest entity of the class in the box that the conditions let the searcher find, or null. */
    public <T extends net.minecraft.world.entity.LivingEntity> T m_45963_(Class<? extends T> type,
            net.minecraft.world.entity.ai.targeting.TargetingConditions conditions, net.minecraft.world.entity.LivingEntity searcher,
            double x, double y, double z, AABB box) {
        T best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T candidate : m_6443_(type, box, e -> true)) {
            double distance = candidate.m_20275_(x, y, z);
            if (conditions.m_26885_(searcher, candidate) && distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** noCollision(box): no block but air in the box */
    public boolean m_45772_(AABB box) {
        // Any non-air block fails the check, whether or not it has a collision shape, and entities
        // are never checked, unlike the real check.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
        return true;
    }

    /** getEntities(type, box, filter): the entities of that type in the box that pass the filter */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> m_142425_(net.minecraft.world.entity.EntityType<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities())
            if (e.m_6095_() == type && e.m_20191_().m_82381_(box) && filter.test((T) e)) found.add((T) e);
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities())
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities())
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        return found;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities())
            if ((Object) e instanceof Player p) players.add(p);
        return players;
    }

    @Override
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_())
            if (id != null && id.equals(p.m_20148_())) return p;
        return null;
    }

    /** getNearestPlayer(x, y, z, range, creativeCounts): the nearest player within range (negative: any distance) */
    public Player m_45924_(double x, double y, double z, double range, boolean creativeCounts) {
        // The boolean is ignored here, while the real method uses it to choose which players' game
        // modes to skip.
        Player best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            double d = p.m_20275_(x, y, z);
            if ((range < 0.0 || d < range * range) && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    @Override
    public Player m_45930_(Entity from, double range) {
        // Distances run between the centres of the two boxes, while the real method measures from
        // the entity's position at the bottom of its box.
        AABB fromBox = from.m_20191_();
        Player best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if ((Object) p == from) continue;
            AABB box = p.m_20191_();
            double d = fromBox.m_82399_().m_82557_(box.m_82399_());
            if ((range < 0.0 || d < range * range) && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The nearest player within the distance (negative: any) of the point that the predicate (null: any) accepts, or null. */
    public Player m_5788_(double x, double y, double z, double range, java.util.function.Predicate<Entity> predicate) {
        Player best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((range < 0.0 || d < range * range) && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The entity with the network id, or null. */
    public Entity m_6815_(int id) {
        for (Entity e : entities())
            if (e.m_19879_() == id) return e;
        return null;
    }

    /** The level's data: its game rules and the world spawn set through it. */
    public class Data implements ServerLevelData {
        private BlockPos spawn;
        private float spawnAngle;

        @Override
        public GameRules m_5470_() {
            return m_46469_();
        }

        @Override
        public void m_7250_(BlockPos pos, float angle) {
            this.spawn = pos;
            this.spawnAngle = angle;
        }

        /** Stand-in only: the spawn set, or null. */
        public BlockPos spawn() {
            return spawn;
        }

        /** Stand-in only: the spawn angle set. */
        public float spawnAngle() {
            return spawnAngle;
        }
    }

    /** Capability data attached to this level (empty unless something attaches it). */
    private final Map<net.minecraftforge.common.capabilities.Capability<?>, Object> levelCapabilities = new HashMap<>();

    public <T> void attachCapability(net.minecraftforge.common.capabilities.Capability<T> capability, T data) {
        levelCapabilities.put(capability, data);
    }

    @SuppressWarnings("unchecked")
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability) {
        T found = capability == null ? null : (T) levelCapabilities.get(capability);
        return found == null ? net.minecraftforge.common.util.LazyOptional.empty() : net.minecraftforge.common.util.LazyOptional.of(() -> found);
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    /** playSound(Player except, Entity at, SoundEvent, SoundSource, volume, pitch): nothing to hear in the stand-in */
    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * clip: walks the ray in small steps over the stored blocks and stops at the first block that is not air
     * (the face entered is taken from the step's largest axis); a ray through air misses at its end.
     */
    public net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.m_45702_(), to = context.m_45693_();
        net.minecraft.world.phys.Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Steps of 0.05 blocks can miss a block the ray only clips at a corner, and the context's
        // block and fluid modes are never read, so every non-air block stops the ray at the step
        // point rather than on the block's surface.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            net.minecraft.world.phys.Vec3 at = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (pos.equals(last))
                continue;
            last = pos;
            if (!m_8055_(pos).m_60795_()) {
                net.minecraft.core.Direction face;
                double ax = Math.abs(delta.f_82479_), ay = Math.abs(delta.f_82480_), az = Math.abs(delta.f_82481_);
                if (ax >= ay && ax >= az) face = delta.f_82479_ > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
                else if (ay >= az) face = delta.f_82480_ > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
                else face = delta.f_82481_ > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
                return new net.minecraft.world.phys.BlockHitResult(at, face, pos, false);
            }
        }
        // A miss always faces UP, while the real clip takes the direction nearest the ray's delta.
        net.minecraft.core.Direction end = net.minecraft.core.Direction.UP;
        return net.minecraft.world.phys.BlockHitResult.miss(to, end, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /** noCollision(entity, box): no block inside the box has a collision shape. */
    public boolean m_45756_(net.minecraft.world.entity.Entity entity, net.minecraft.world.phys.AABB box) {
        // The entity argument is never read and only block collision shapes are checked, with no
        // entity collisions as in the real check.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!m_8055_(pos).m_60812_(this, pos).m_83281_())
                        return false;
                }
        return true;
    }

    private final java.util.List<Object[]> standInScheduledTicks = new java.util.ArrayList<>();

    /** isUnobstructed(state, pos, context): no entity stands in the block's space (the stand-in keeps no shapes, so: always free) */
    public boolean m_45752_(net.minecraft.world.level.block.state.BlockState state, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return true;
    }

    /** scheduleTick(pos, block, delay): recorded, nothing ticks blocks in the stand-in */
    public void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
        standInScheduledTicks.add(new Object[] { pos, block, delay });
    }

    /** The block ticks scheduled so far: {pos, block, delay}. */
    public java.util.List<Object[]> standInScheduledTicks() {
        return standInScheduledTicks;
    }

    /** Adds a particle; nothing is drawn in the stand-in. */
    public void m_7106_(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- weather (stored, read back) ----
    private float standInRainLevel;
    private float standInThunderLevel;

    /** getRainLevel */
    public float m_46722_(float partialTick) {
        // The partial tick is ignored and no previous level is kept, while the real getter blends
        // the previous and current levels by it.
        return standInRainLevel;
    }

    /** getThunderLevel */
    public float m_46661_(float partialTick) {
        return standInThunderLevel;
    }

    /** setRainLevel */
    public void m_46734_(float level) {
        // Stored as given, without the real setter's clamp to 0..1 or its copy into the previous
        // level.
        this.standInRainLevel = level;
    }

    /** setThunderLevel */
    public void m_46707_(float level) {
        this.standInThunderLevel = level;
    }

    /** The level's damage sources. */
    private net.minecraft.world.damagesource.DamageSources standInDamageSources;

    public net.minecraft.world.damagesource.DamageSources m_269111_() {
        if (standInDamageSources == null) standInDamageSources = new net.minecraft.world.damagesource.DamageSources();
        return standInDamageSources;
    }

    private final java.util.Map<Long, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new java.util.HashMap<>();

    /** getBlockEntity: the one its block made when placed */
    @Override
    public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    private final java.util.List<Integer> levelEvents = new java.util.ArrayList<>();

    /** levelEvent(type, pos, data): recorded (the stand-in plays no effects) */
    public void m_46796_(int type, BlockPos pos, int data) {
        // Only the type is kept, and pos and data are dropped.
        levelEvents.add(type);
    }

    public java.util.List<Integer> standInLevelEvents() {
        return levelEvents;
    }

    /** holderLookup: the registry's holders (blocks from the built-in block registry) */
    @SuppressWarnings("unchecked")
    public <T> net.minecraft.core.HolderLookup<T> m_246945_(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
        if ((Object) key == net.minecraft.core.registries.Registries.f_256747_)
            return (net.minecraft.core.HolderLookup<T>) net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_255303_();
        return m_9598_().<T>m_175515_(key).m_255303_();
    }
}
