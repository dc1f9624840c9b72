// Stand-in for net.minecraft.world.entity.Entity (written from the mod's callers).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Plain entity: what the code writes (position, rotation, motion, flags, names, tags, persistent
 * data) it reads back. No physics and no world simulation.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** ENTITY_COUNTER: the counter entity ids are drawn from (the same one). */
    private static final AtomicInteger f_19843_ = NEXT_ID;

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

        /** shouldDestroy: the entity is gone for good */
        public boolean m_146965_() {
            return this == KILLED || this == DISCARDED;
        }
    }

    /** The synched data (defined through {@link #m_8097_()}). */
    protected final SynchedEntityData f_19804_;
    /** Ticks lived. */
    public int f_19797_;
    /** Set when the motion changed and must be sent. */
    public boolean f_19864_;
    /** Set when an impulse was applied. */
    public boolean f_19812_;
    /** Fall distance. */
    public float f_19789_;
    /** Position at the start of the tick. */
    public double f_19854_, f_19855_, f_19856_;
    /** Rotations at the start of the tick. */
    public float yRotO, f_19860_;
    protected final RandomSource random;
    /** random, as the mod names it (the same source) */
    protected final RandomSource f_19796_;

    protected Level level;
    private final EntityType<?> type;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement;
    private EntityDimensions dimensions;
    private RemovalReason removalReason;
    private Component customName;
    private Team team;
    private boolean customNameVisible, invulnerable, silent, noGravity, invisible, shiftKeyDown, sprinting;
    private float maxUpStep = 0.6F;
    private DamageSources damageSources;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private int ticksFrozen;

    /** How an entity gets a capability's data the first time it is asked for (stand-in for attaching). */
    private static final Map<Capability<?>, Function<Entity, ?>> CAPABILITY_FACTORIES = new ConcurrentHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.m_216335_(id * 31L + System.nanoTime());
        this.f_19796_ = this.random;
        this.deltaMovement = new Vec3(0.0, 0.0, 0.0);
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.f_19804_ = new SynchedEntityData();
        this.m_8097_();
    }

    // ---- data and saving ----

    /** Defines the synched data; subclasses add their own entries. */
    protected void m_8097_() {
    }

    /** Reads the subclass's saved data. */
    protected void m_7378_(CompoundTag tag) {
    }

    /** Writes the subclass's saved data. */
    protected void m_7380_(CompoundTag tag) {
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // ---- capabilities (Forge) ----

    /**
     * Registers how entities get a capability's data (the host mods' attach handlers do this in
     * the game); the factory may return null for entities that do not have it.
     */
    public static <T> void registerCapabilityFactory(Capability<T> capability, Function<Entity, T> factory) {
        CAPABILITY_FACTORIES.put(capability, factory);
    }

    /** Attaches a capability's data to this entity. */
    public <T> void attachCapability(Capability<T> capability, T data) {
        capabilities.put(capability, data);
    }

    /** The entity's data of the capability (the same object each time), or empty. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (capability == null) return LazyOptional.empty();
        Object data = capabilities.get(capability);
        // Data comes from a registered factory on first request and is then cached; Forge instead
        // attaches capabilities through AttachCapabilitiesEvent when the entity is constructed.
        if (data == null) {
            Function<Entity, ?> factory = CAPABILITY_FACTORIES.get(capability);
            data = factory == null ? null : factory.apply(this);
            if (data != null) capabilities.put(capability, data);
        }
        T found = (T) data;
        return found == null ? LazyOptional.empty() : LazyOptional.of(() -> found);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return getCapability(capability, null);
    }

    // ---- identity ----

    public Level m_9236_() {
        return level;
    }

    /** teleportTo(level, x, y, z, relative, yRot, xRot): moves the entity into that level, at that place and facing. */
    public boolean m_264318_(net.minecraft.server.level.ServerLevel target, double x, double y, double z,
            java.util.Set<RelativeMovement> relative, float yRot, float xRot) {
        // The same object moves to the other level; Minecraft unmounts a non-player entity, adds a
        // new copy of it to the target level and removes the original with CHANGED_DIMENSION.
        if (target != level) {
            if (level != null) level.standInTakeOut(this);
            setLevel(target);
            target.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        return true;
    }

    /** Moves the entity to another level (stand-in: the level reference only). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public RandomSource m_217043_() {
        return random;
    }

    public DamageSources m_269291_() {
        // Each entity makes its own DamageSources here; in Minecraft the entity returns its
        // level's shared instance.
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** Permission level check; plain entities have none (the server player overrides). */
    public boolean m_20310_(int level) {
        return false;
    }

    /** A system message to this entity; plain entities drop it (the server player records it). */
    public void m_213846_(Component message) {
    }

    // ---- position ----

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** Position interpolated between the last tick and this one. */
    public Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTick, f_19855_ + (y - f_19855_) * partialTick,
                f_19856_ + (z - f_19856_) * partialTick);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** Moves to a position and rotation, also resetting the previous position. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        setXRot(xRot);
        yRotO = yRot;
        f_19860_ = xRot;
    }

    /** Sets the position (and the previous position with it). */
    public void m_6027_(double x, double y, double z) {
        setPos(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_20219_(Vec3 pos) {
        m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return distanceToSqr(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20275_(double x, double y, double z) {
        return distanceToSqr(x, y, z);
    }

    public double m_20280_(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ---- rotation ----

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** Sets the body rotation; only living entities keep one. */
    public void m_5618_(float yBodyRot) {
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    /** Yaw seen at a partial tick. */
    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick;
    }

    /** Unit vector of where the entity looks. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    /** getViewVector at a partial tick (the stand-in keeps no previous pitch: the current look) */
    public Vec3 m_20252_(float partialTick) {
        return m_20154_();
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
        f_19812_ = true;
    }

    public float maxUpStep() {
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    // ---- size ----

    public EntityDimensions m_6972_(Pose pose) {
        return type == null ? dimensions : type.m_20680_();
    }

    private Pose standInPose = Pose.STANDING;

    public Pose getPose() {
        return standInPose;
    }

    /** setPose: stored, read back by getPose. */
    public void m_20124_(Pose pose) {
        this.standInPose = pose;
    }

    /** getPose */
    public Pose m_20089_() {
        return getPose();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return getEyeHeight();
    }

    /** Recomputes the size from {@link #m_6972_(Pose)}. */
    public void m_6210_() {
        EntityDimensions computed = m_6972_(getPose());
        if (computed != null) dimensions = computed;
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public float getEyeHeight() {
        return dimensions.f_20378_ * 0.85F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 m_20299_(float partialTick) {
        Vec3 at = m_20318_(partialTick);
        return new Vec3(at.f_82479_, at.f_82480_ + getEyeHeight(), at.f_82481_);
    }

    /** What the entity looks at within the distance (stand-in: no block ray casting, so no hit: null). */
    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        // Callers get null here, whereas Minecraft always returns a HitResult, of type MISS when
        // no block is hit.
        return null;
    }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    // ---- ticking and removal ----

    public void m_8119_() {
        m_6075_();
    }

    /** The base tick: remembers the previous position and counts the tick. */
    public void m_6075_() {
        // Minecraft's base tick also updates fire, water and portal state; this one leaves the
        // stored fire ticks unchanged.
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        yRotO = yRot;
        f_19860_ = xRot;
        f_19797_++;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void m_142687_(RemovalReason reason) {
        // Riding links are left as they are; Minecraft's removal also dismounts every passenger
        // and, for KILLED or DISCARDED, takes the entity off its vehicle.
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void kill() {
        m_142687_(RemovalReason.KILLED);
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isPickable: plain entities can't be picked by a look ray; living ones override it */
    public boolean m_6087_() {
        return false;
    }

    // ---- damage ----

    public boolean m_6673_(DamageSource source) {
        // Only the flag counts here; Minecraft also treats removed entities as invulnerable and
        // lets creative players and sources that bypass invulnerability through.
        return invulnerable;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Returns true for any source the entity is not invulnerable to; Minecraft's base entity
        // always returns false.
        return !m_6673_(source);
    }

    /** Fall damage on landing (stand-in: no falls are simulated, so none is taken). */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- freezing ----

    public int m_146891_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    /** Frozen ticks after which the entity counts as fully frozen. */
    public int m_146888_() {
        return 140;
    }

    /** Pushed by another entity (stand-in: no physics). */
    public void m_7334_(Entity other) {
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6097_() {
        return false;
    }

    public boolean m_142066_() {
        return true;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    // ---- flags ----

    public boolean isSilent() {
        return silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** isCrouching: in the crouching pose. */
    public boolean m_6047_() {
        return standInPose == Pose.CROUCHING;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** Whether the entity is in water: the block at its feet holds a fluid (the stand-in's one fluid is water). */
    public boolean m_20069_() {
        net.minecraft.world.level.Level level = m_9236_();
        if (level == null)
            return false;
        return !level.m_8055_(net.minecraft.core.BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_())).m_60819_().m_76178_();
    }

    private boolean swimming;
    private boolean onGround;
    private Entity vehicle;

    /** Whether the entity is swimming. */
    public boolean m_6069_() {
        return swimming;
    }

    public void m_20282_(boolean swimming) {
        this.swimming = swimming;
    }

    /** Whether the entity stands on the ground. */
    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** Whether the entity rides another. */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** The entity ridden, or null. */
    public Entity m_20202_() {
        return vehicle;
    }

    /** noPhysics: the entity passes through blocks. */
    public boolean f_19794_;
    /** yRotO as the mod reads and writes it by its SRG name. */
    public float f_19859_;
    private final java.util.List<Entity> standInPassengers = new java.util.ArrayList<>();

    /** How a vehicle moves one of its passengers. */
    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    /** setPos(x, y, z) */
    public void m_6034_(double x, double y, double z) {
        setPos(x, y, z);
    }

    /** startRiding(vehicle): startRiding(vehicle, false), then the vehicle places its new passenger. */
    public boolean m_20329_(Entity vehicle) {
        if (!m_7998_(vehicle, false)) return false;
        vehicle.m_7332_(this);
        return true;
    }

    /** stopRiding: Forge's dismount event is posted first; cancelling it keeps the entity mounted. */
    public void m_8127_() {
        if (vehicle == null)
            return;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMountEvent(this, vehicle, m_9236_(), false)))
            return;
        vehicle.standInPassengers.remove(this);
        vehicle = null;
    }

    /** getPassengers (a copy) */
    public java.util.List<Entity> m_20197_() {
        return java.util.List.copyOf(standInPassengers);
    }

    /** ejectPassengers */
    public void m_20153_() {
        for (Entity passenger : java.util.List.copyOf(m_20197_())) passenger.m_8127_();
    }

    /** getPassengersRidingOffset */
    public double m_6048_() {
        // Fixed at 0 here; Minecraft's base entity puts passengers at three quarters of its
        // height, such as 1.35 for a height of 1.8.
        return 0.0;
    }

    /** positionRider(passenger): puts the passenger at the riding offset above this entity. */
    public void m_7332_(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    /** positionRider(passenger, move) */
    protected void m_19956_(Entity passenger, MoveFunction move) {
        // The passenger's own riding offset, m_6049_, is not added; Minecraft adds it to the
        // vehicle's offset.
        move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_(), m_20189_());
    }

    /** onPassengerTurned */
    public void m_7340_(Entity passenger) {
    }

    /** getDismountLocationForPassenger: where a passenger is put when it gets off. */
    public net.minecraft.world.phys.Vec3 m_7688_(LivingEntity passenger) {
        // Feet height here; Minecraft puts the passenger at the top of this entity's bounding box.
        return new net.minecraft.world.phys.Vec3(m_20185_(), m_20186_(), m_20189_());
    }

    /** getAddEntityPacket: the packet that makes the entity on clients (carried only). */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return new net.minecraft.network.protocol.Packet<>() {
        };
    }

    /** Plays a sound at the entity (stand-in: no sound). */
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
    }

    /** playNotifySound: a sound only this entity hears (stand-in: no sound). */
    public void m_6330_(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    public boolean m_5833_() {
        return false;
    }

    // ---- tags ----

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        // No limit on the count here; Minecraft refuses new tags once an entity holds 1024.
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    // ---- names and team ----

    /** The name of the entity's type. */
    protected Component m_5677_() {
        return type == null ? Component.m_237113_("entity") : type.m_20676_();
    }

    public Component m_7755_() {
        return customName != null ? customName : m_5677_();
    }

    public Component m_5446_() {
        // Plain name here; Minecraft formats it with the team's style and adds a hover event and
        // insertion text.
        return m_7755_();
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public boolean m_20151_() {
        return customNameVisible;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    /** The team (none until one is set). */
    public Team m_5647_() {
        // Stored directly; Minecraft looks the team up on the level's scoreboard by the entity's
        // scoreboard name.
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public boolean isAlliedTo(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    /** sneaking: the same stored flag as m_6144_ */
    public boolean m_20162_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        shiftKeyDown = down;
    }



    /** setPos(Vec3) */
    public void m_146884_(Vec3 pos) {
        setPos(pos);
    }

    /** kill */
    public void m_6074_() {
        kill();
    }

    /** horizontalCollision: set by movement (a stored flag here) */
    public boolean f_19862_;
    private int standInAirSupply = 300;

    /** isNoGravity */
    public boolean m_20068_() {
        return isNoGravity();
    }

    /** isUnderWater: whether the block at the eyes holds water */
    public boolean m_5842_() {
        net.minecraft.world.level.Level level = m_9236_();
        if (level == null)
            return false;
        net.minecraft.core.BlockPos eyes = net.minecraft.core.BlockPos.m_274561_(m_20185_(), getEyeY(), m_20189_());
        return !level.m_8055_(eyes).m_60819_().m_76178_();
    }

    /** getAirSupply */
    public int m_20146_() {
        return standInAirSupply;
    }

    /** setAirSupply */
    public void m_20301_(int air) {
        standInAirSupply = air;
    }

    // ---- riding (misc.TruceHandler) ----

    /** invulnerableTime: hurt-immunity ticks left (stand-in: stored only). */
    public int f_19802_;


    /** startRiding: Forge's mount event is posted first; cancelling it keeps the entity where it is. */
    public boolean m_7998_(Entity mount, boolean force) {
        // Only riding itself is refused here; Minecraft also refuses a mount whose riding chain
        // leads back to this entity and, unless forced, asks this entity's canRide.
        if (mount == null || mount == this || vehicle == mount || !force && !mount.m_7310_(this))
            return false;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMountEvent(this, mount, m_9236_(), true)))
            return false;
        if (vehicle != null)
            m_8127_();
        vehicle = mount;
        mount.standInPassengers.add(this);
        return true;
    }


    /** clearFire (stand-in: no fire is simulated). */
    public void m_20095_() {
    }

    /** setSprinting. */
    public void m_6858_(boolean sprinting) {
        setSprinting(sprinting);
    }

    /** isAlliedTo: on the same team. */
    public boolean m_7307_(Entity other) {
        return other != null && isAlliedTo(other);
    }

    /** recreateFromPacket: takes the position the packet carries. */
    public void m_141965_(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
        // Only the position is taken, from a block position moved to its centre; Minecraft takes
        // the exact coordinates plus the rotation, id and UUID.
        if (packet.getPos() != null)
            m_6034_(packet.getPos().m_123341_() + 0.5, packet.getPos().m_123342_(), packet.getPos().m_123343_() + 0.5);
    }

    private int standInFireTicks;

    /** setSecondsOnFire: the entity burns for that many seconds (kept as ticks, read back below). */
    public void m_20254_(int seconds) {
        standInFireTicks = Math.max(standInFireTicks, seconds * 20);
    }

    /** Stand-in: the fire ticks m_20254_ set. */
    public int getRemainingFireTicks() {
        return standInFireTicks;
    }

    /** The height at that fraction of the entity's height above its feet. */
    public double m_20227_(double fraction) {
        return m_20186_() + m_20206_() * fraction;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        setXRot(xRot);
    }

    private static double viewScale = 1.0D;

    /** The entity view-distance scale of the options (1 by default). */
    public static double m_20150_() {
        return viewScale;
    }

    public static void m_20103_(double scale) {
        viewScale = scale;
    }

    /** Whether anything rides this entity (isVehicle). */
    public boolean m_20160_() {
        return !m_20197_().isEmpty();
    }

    /** setInvisible (SRG name). */
    public void m_6842_(boolean invisible) {
        setInvisible(invisible);
    }

    /** push(x, y, z): adds to the motion. */
    public void m_5997_(double x, double y, double z) {
        // Unlike the other push above, this leaves f_19812_ unset; Minecraft's push also marks the
        // impulse.
        m_20256_(m_20184_().m_82520_(x, y, z));
    }

    /** isOnFire: while fire ticks m_20254_ set remain. */
    public boolean m_6060_() {
        // Nothing counts the fire ticks down and m_20095_ leaves them too, so once set the entity
        // stays on fire; Minecraft burns them off each tick, clears them on m_20095_ and never
        // reports fire-immune entities as burning.
        return standInFireTicks > 0;
    }

    /** isInLava (stand-in: no fluids are simulated). */
    public boolean m_20077_() {
        return false;
    }

    /** getEyeY: feet height plus the eye height. */
    public double m_20188_() {
        return m_20186_() + m_20192_();
    }

    /** xOld/yOld/zOld: the position at the start of the tick. */
    public double f_19790_, f_19791_, f_19792_;

    /** setId (SRG name). */
    public void m_20234_(int id) {
        setId(id);
    }

    /** Forge's multipart hooks: a plain entity has no parts. */
    public boolean isMultipartEntity() {
        return false;
    }

    public net.minecraftforge.entity.PartEntity<?>[] getParts() {
        return null;
    }

    /** The stack a pick-block on this entity gives: none for a plain entity. */
    public net.minecraft.world.item.ItemStack m_142340_() {
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    /** Whether both ride the same root vehicle. */
    public boolean m_20365_(Entity other) {
        Entity mine = this, theirs = other;
        while (mine.m_20202_() != null)
            mine = mine.m_20202_();
        while (theirs.m_20202_() != null)
            theirs = theirs.m_20202_();
        return mine == theirs;
    }

    /** Whether this is the local (client) player: no plain entity is. */
    public boolean m_7578_() {
        return false;
    }

    /** getViewXRot: pitch seen at a partial tick. */
    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick;
    }

    /** onSyncedDataUpdated: a synched value changed (the stand-in calls it from nowhere) */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) {
    }

    /** lerpTo: a position update from the server, to move to over some steps (the stand-in moves at once) */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // The rotation arguments are ignored; Minecraft's base lerpTo sets the rotation as well as
        // the position.
        m_6034_(x, y, z);
    }

    /** a flag entities override (true unless they say otherwise) */
    public boolean m_142391_() {
        return true;
    }

    /** ignoreExplosion */
    public boolean m_6128_() {
        return false;
    }

    /** Resets the fall distance (no fall damage from the height fallen so far). */
    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /** getRootVehicle: the lowest vehicle of the riding chain; the entity itself when it rides nothing. */
    public Entity m_20201_() {
        Entity root = this;
        while (root.m_20202_() != null) root = root.m_20202_();
        return root;
    }

    // ---- vehicles (misc.CoatEntity) ----

    /** blocksBuilding: blocks can't be placed where it stands. */
    public boolean f_19850_;

    /** canAddPassenger: by default only one passenger. */
    protected boolean m_7310_(Entity passenger) {
        return standInPassengers.isEmpty();
    }

    /** hasPassenger */
    public boolean m_20363_(Entity passenger) {
        return standInPassengers.contains(passenger);
    }

    /** getFirstPassenger, or null. */
    public Entity m_146895_() {
        return standInPassengers.isEmpty() ? null : standInPassengers.get(0);
    }

    /** getControllingPassenger: none by default. */
    public LivingEntity m_6688_() {
        return null;
    }

    /** isControlledByLocalInstance: a player's vehicle moves on that player's side (the client), others on the server. */
    public boolean m_6109_() {
        // On a client this is true for any player's vehicle; Minecraft asks whether that player is
        // the local one, so another player's vehicle is not controlled here.
        return m_6688_() instanceof net.minecraft.world.entity.player.Player ? m_9236_().m_5776_() : !m_9236_().m_5776_();
    }

    /** getMyRidingOffset */
    public double m_6049_() {
        return 0.0;
    }

    /** interact: a player uses the entity; passes by default. */
    public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** canBeCollidedWith */
    public boolean m_5829_() {
        return false;
    }

    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distanceSq) {
        // A fixed limit of 64 blocks squared; Minecraft scales it by the bounding box's average
        // edge length and m_20150_, so a box of size 1 at scale 1 gives 64 × 64 = 4096 and a
        // larger box renders farther.
        return distanceSq < 4096.0;
    }

    /** move: the stand-in has no collisions, so the entity moves by the whole amount. */
    public void m_6478_(MoverType type, net.minecraft.world.phys.Vec3 amount) {
        m_6034_(m_20185_() + amount.f_82479_, m_20186_() + amount.f_82480_, m_20189_() + amount.f_82481_);
    }

    /** spawnAtLocation: drops the stack where the entity stands. */
    public net.minecraft.world.entity.item.ItemEntity m_19983_(net.minecraft.world.item.ItemStack stack) {
        if (stack.m_41619_() || m_9236_().m_5776_())
            return null;
        // No pickup delay is set on the drop; Minecraft gives it the default delay, and Forge
        // collects it instead of spawning it while drops are being captured.
        net.minecraft.world.entity.item.ItemEntity drop = new net.minecraft.world.entity.item.ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(drop);
        return drop;
    }

    /** getBoundingBoxForCulling: the box the renderer culls by (its bounding box). */
    public net.minecraft.world.phys.AABB m_6921_() {
        return m_20191_();
    }

    /** playStepSound (the stand-in plays none) */
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
    }
}
