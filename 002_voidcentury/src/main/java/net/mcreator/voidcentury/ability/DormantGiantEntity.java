/*
 * Runs a sleeping giant that a qualifying player wakes. A synced DORMANT flag gates damage
 * immunity, pushing, knockback, AI and the sleep animation, and the server tick polls for an
 * awakener once a second. Awakening records the master's UUID, writes the OWNER_UUID tag and
 * registers with AllyCall. Once awake, two inner goals read the behavior, movement and post fields
 * that setCommand writes: one walks to the master or the post, the other picks targets through
 * findTarget. A one-use rope is handed out by giveRope or spent on death, and this state is saved
 * and reloaded.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.minepiece.entity.OarsEntity;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * <h2>Emeth — a dormant giant</h2>
 * Stands asleep, without AI and invulnerable (except to damage that bypasses
 * invulnerability) until a qualifying player comes within range. That player
 * becomes its master, and the "iron_giant_dormant" animation override ends.
 * <p>
 * Awake, it follows its master or holds a post, and fights what attacks it or
 * its master, or nearby enemies when aggressive.
 */
public class DormantGiantEntity extends OarsEntity implements Animatable {
    /**
     * Synced so client and server agree on the sleep animation; it starts true when the data is
     * defined.
     */
    private static final EntityDataAccessor<Boolean> DORMANT = SynchedEntityData.m_135353_(
            DormantGiantEntity.class, EntityDataSerializers.f_135035_);

    /** Range within which a qualifying player awakens the giant. */
    public static final int OWNER_RANGE = 50;
    /** Attackers and victims count as targets only within this many ticks. */
    private static final int RECENT_TICKS = 200;

    /**
     * Whether the one-time rope can still be handed out or spent on death.
     */
    private boolean ropeAvailable = true;

    public boolean hasRope() {
        return ropeAvailable;
    }

    /**
     * Hand the rope to {@code sn} and spend the only use. Empty after
     * this, for good.
     */
    public void giveRope(net.minecraft.server.level.ServerPlayer sn) {
        // Returns early once spent, so a second call hands out nothing.
        if (!ropeAvailable)
            return;
        ropeAvailable = false;
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(
                net.mcreator.voidcentury.support.ItemRegistry.consumable.get());
        // If the inventory has no room, the stack is dropped by the player instead.
        if (!sn.m_150109_().m_36054_(stack))
            sn.m_36176_(stack, false);
        // The true flag shows the message above the hotbar rather than in chat.
        sn.m_5661_(
                net.minecraft.network.chat.Component.m_237115_("voidcentury.emeth.rope_taken")
                        .m_130940_(net.minecraft.ChatFormatting.GOLD),
                true);
    }

    /**
     * On death while awake, spends the rope on the master if the state check
     * passes and the master is online.
     */
    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource cause) {
        // Nothing happens client-side, once the rope is spent, while still dormant, or before
        // anyone has become master.
        if (!m_9236_().f_46443_ && ropeAvailable && !isDormant() && owner != null) {
            if (net.mcreator.voidcentury.VoidCenturyGameRules.haoshokuVisual(m_9236_()))
                if (m_9236_().m_46003_(
                        owner) instanceof net.minecraft.server.level.ServerPlayer w) {
                    // Marked spent here, which also makes any later giveRope call do nothing.
                    ropeAvailable = false;
                    net.mcreator.voidcentury.support.ShockwaveEffects.startWaves(
                            w, m_20182_(), m_20206_());
                }
        }
        // The parent's death handling always runs, whether or not the rope was used.
        super.m_6667_(cause);
    }

    public enum Behavior {
        PASSIVE, NEUTRAL, AGGRESSIVE
    }

    public enum Movement {
        FOLLOW, STAY, FREE
    }

    private final MobInfo animationData = new MobInfo();
    /**
     * Null until awakened, or restored from the save tag on load.
     */
    private UUID owner;
    Behavior behavior = Behavior.NEUTRAL;
    Movement movement = Movement.FOLLOW;
    /**
     * Only meaningful while movement is STAY; null otherwise.
     */
    BlockPos postPosition;

    public DormantGiantEntity(EntityType<? extends DormantGiantEntity> type, Level world) {
        super((EntityType) type, world);
        // Kept from despawning, with AI off until awaken or a load of an awake giant turns it back
        // on.
        m_21530_();
        m_21557_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DORMANT, true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Every target goal the parent registered is removed first, so OwnerTargetGoal is the only
        // source of targets.
        f_21346_.m_262460_(g -> true);
        f_21346_.m_25352_(1, new OwnerTargetGoal());
        // Priority 0 outranks any movement goal the parent registered at a higher number.
        f_21345_.m_25352_(0, new FollowOwnerGoal());
    }

    public boolean isDormant() {
        return f_19804_.m_135370_(DORMANT);
    }

    @Override
    public void tick() {
        f_19804_.m_135381_(DORMANT, false);
    }

    public boolean isOwner(Entity e) {
        // Compared by UUID, so the master still matches a new player entity after relogging.
        return owner != null && e != null && owner.equals(e.m_20148_());
    }

    public Behavior getBehavior() {
        return behavior;
    }

    public Movement getMovement() {
        return movement;
    }

    public void setCommand(Behavior behavior, Movement movement) {
        this.behavior = behavior;
        this.movement = movement;
        // STAY pins the post to the current block; any other movement clears it.
        this.postPosition = movement == Movement.STAY ? m_20183_() : null;
        if (behavior == Behavior.PASSIVE)
            m_6710_(null);
        // Stopping the current path makes the new command take effect at once.
        this.m_21573_().m_26573_();
    }

    Player getOwnerPlayer() {
        // Null when there is no master or the master is not in this level.
        return owner == null ? null : m_9236_().m_46003_(owner);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_)
            return;
        if (isDormant()) {
            // A dormant giant holds no target, whatever set one.
            m_6710_(null);
            // look for an awakener once a second
            if (f_19797_ % 20 == 0)
                findAwakener();
        } else if (behavior == Behavior.PASSIVE && m_5448_() != null) {
            // PASSIVE drops, each tick, any target that other code has set.
            m_6710_(null);
        }
    }

    private void findAwakener() {
        // The box query is a cube of radius 50, so the distance test trims its corners; players
        // must also be alive, not spectating, and pass both skill checks.
        List<ServerPlayer> nearby = m_9236_().m_6443_(ServerPlayer.class,
                m_20191_().m_82400_(OWNER_RANGE),
                p -> p.m_6084_() && !p.m_5833_() && m_20270_(p) <= OWNER_RANGE
                        && PlayerSkillHelper.hasComboProgress(p)
                        && PlayerSkillHelper.hasGomuFruit(p));
        // The first player the query returns becomes master; with several candidates the level's
        // ordering decides.
        if (!nearby.isEmpty())
            awaken(nearby.get(0));
    }

    private void awaken(ServerPlayer p) {
        // Clears dormancy and re-enables AI, then resets the command to NEUTRAL and FOLLOW without
        // touching postPosition.
        f_19804_.m_135381_(DORMANT, false);
        m_21557_(false);
        owner = p.m_20148_();
        behavior = Behavior.NEUTRAL;
        movement = Movement.FOLLOW;
        // The string tag lets isAlly on other giants, and other code reading OWNER_UUID, count
        // this giant as belonging to the master.
        getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        AllyCall.register(this, owner);
        if (m_9236_() instanceof ServerLevel sl) {
            // Effects are centred half the giant's height above its feet.
            double cx = m_20185_(), cy = m_20186_() + m_20206_() / 2, cz = m_20189_();
            sl.m_8767_(ParticleTypes.f_123812_, cx, cy, cz, 3, 2.0, 4.0, 2.0, 0.0);
            sl.m_8767_(ParticleTypes.f_123810_, cx, cy, cz, 120, 4.0, 8.0, 4.0, 0.1);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_11736_, SoundSource.NEUTRAL, 6f, 0.5f);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_12009_, SoundSource.NEUTRAL, 6f, 0.4f);
        }
        // Sent to chat rather than the hotbar, naming the new master.
        p.m_5661_(Component.m_237110_("voidcentury.emeth.awakened", p.m_5446_())
                .m_130940_(ChatFormatting.GOLD), false);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // While dormant, only damage tagged as bypassing invulnerability gets through; when awake,
        // the parent decides.
        return (isDormant() && !source.m_269533_(DamageTypeTags.f_268738_)) || super.m_6673_(source);
    }

    @Override
    public boolean m_6094_() {
        // Dormant giants cannot be pushed, and the next two overrides also ignore entity pushes
        // and knockback while dormant.
        return !isDormant() && super.m_6094_();
    }

    @Override
    public void m_7334_(Entity entity) {
        if (!isDormant())
            super.m_7334_(entity);
    }

    @Override
    public void m_147240_(double x, double y, double z) {
        if (!isDormant())
            super.m_147240_(x, y, z);
    }

    @Override
    public String getProcedureOverride() {
        // Returning null when awake hands animation choice back to the normal procedure.
        return isDormant() ? "iron_giant_dormant" : null;
    }

    @Override
    public boolean isAnimating() {
        return isDormant();
    }

    @Override
    protected InteractionResult m_6071_(Player sn, InteractionHand hand) {
        // Only a sneaking click is handled here; any other goes to the parent.
        if (!sn.m_6144_())
            return super.m_6071_(sn, hand);
        if (sn instanceof ServerPlayer serverPlayer) {
            if (isDormant())
                serverPlayer.m_5661_(Component.m_237115_("voidcentury.emeth.asleep")
                        .m_130940_(ChatFormatting.GRAY), true);
            else if (!isOwner(serverPlayer))
                serverPlayer.m_5661_(Component.m_237115_("voidcentury.emeth.not_master")
                        .m_130940_(ChatFormatting.RED), true);
            else
                AllyInteraction.interact(serverPlayer, this);
            // CONSUME on the server and SUCCESS on the client, so the click counts as handled on
            // both sides.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("voidcentury_dormant", isDormant());
        if (owner != null)
            tag.m_128362_("voidcentury_master", owner);
        tag.m_128379_("voidcentury_joyboy_rope", ropeAvailable);
        tag.m_128359_("voidcentury_behavior", behavior.name());
        tag.m_128359_("voidcentury_movement", movement.name());
        // The post is packed into a single long.
        if (postPosition != null)
            tag.m_128356_("voidcentury_post", postPosition.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Saves without the key keep the defined default of true.
        if (tag.m_128441_("voidcentury_dormant"))
            f_19804_.m_135381_(DORMANT, tag.m_128471_("voidcentury_dormant"));
        owner = tag.m_128403_("voidcentury_master") ? tag.m_128342_("voidcentury_master") : null;
        // A missing key counts as available, so only a stored false marks the rope as spent.
        ropeAvailable = !tag.m_128441_("voidcentury_joyboy_rope")
                || tag.m_128471_("voidcentury_joyboy_rope");
        // A missing or unknown name makes valueOf throw; a bad value in either field resets both
        // to NEUTRAL and FOLLOW.
        try {
            behavior = Behavior.valueOf(tag.m_128461_("voidcentury_behavior"));
            movement = Movement.valueOf(tag.m_128461_("voidcentury_movement"));
        } catch (IllegalArgumentException e) {
            behavior = Behavior.NEUTRAL;
            movement = Movement.FOLLOW;
        }
        postPosition = tag.m_128441_("voidcentury_post")
                ? BlockPos.m_122022_(tag.m_128454_("voidcentury_post"))
                : null;
        // AI is switched off exactly when the loaded giant is dormant.
        m_21557_(isDormant());
    }

    private boolean isAlly(LivingEntity entity) {
        // Allies are this giant, the master, anything whose OWNER_UUID string matches the master,
        // and anything whose voidcentury_ally_of UUID equals the master; with no master, the last
        // two checks never match.
        if (entity == this || isOwner(entity))
            return true;
        String ownerTag = entity.getPersistentData().m_128461_("OWNER_UUID");
        if (owner != null && ownerTag.equals(owner.toString()))
            return true;
        return entity.getPersistentData().m_128403_("voidcentury_ally_of")
                && entity.getPersistentData().m_128342_("voidcentury_ally_of").equals(owner);
    }

    boolean isValidTarget(LivingEntity entity) {
        // A target must be non-null, alive, not an ally, and closer than 48 blocks (squared
        // distance under 2304); creative and spectating players are excluded.
        return entity != null
                && entity.m_6084_()
                && !isAlly(entity)
                && m_20280_(entity) < 48.0 * 48.0
                && !(entity instanceof Player player
                        && (player.m_7500_() || player.m_5833_()));
    }

    /**
     * Checks in order: the giant's own recent attacker, the master's recent attacker, the master's
     * recent victim, then, only when AGGRESSIVE, the nearest Enemy in a 24-block box. Recent means
     * under 200 ticks: if the giant was hurt at tick 1000, the attacker still counts at 1150 but
     * not at 1200.
     */
    LivingEntity findTarget() {
        if (behavior == Behavior.PASSIVE)
            return null;
        if (f_19797_ - m_21213_() < RECENT_TICKS && isValidTarget(m_21188_()))
            return m_21188_();
        Player owner = getOwnerPlayer();
        if (owner != null) {
            if (owner.f_19797_ - owner.m_21213_() < RECENT_TICKS && isValidTarget(owner.m_21188_()))
                return owner.m_21188_();
            if (owner.f_19797_ - owner.m_21215_() < RECENT_TICKS && isValidTarget(owner.m_21214_()))
                return owner.m_21214_();
        }
        if (behavior == Behavior.AGGRESSIVE)
            return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(24),
                    e -> e instanceof Enemy && isValidTarget(e)).stream()
                    .min((a, b) -> Double.compare(m_20280_(a), m_20280_(b))).orElse(null);
        return null;
    }

    @Override
    public MobInfo getAnimations() {
        return animationData;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        animationprocedure = "empty";
    }

    /**
     * Claims only MOVE, so it can run alongside the target goal.
     */
    class FollowOwnerGoal extends Goal {
        private int followCooldown;

        FollowOwnerGoal() {
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // STAY always runs to guard the post, and FREE never runs. FOLLOW starts once the
            // master, in the same level, is beyond 12 blocks, or beyond 28 while the giant holds a
            // target. With a target and the master 20 blocks off, 400 is under 784, so the giant
            // keeps fighting.
            if (isDormant())
                return false;
            if (movement == Movement.STAY)
                return true;
            if (movement != Movement.FOLLOW)
                return false;
            Player owner = getOwnerPlayer();
            double start = m_5448_() == null ? 12 : 28;
            return owner != null
                    && owner.m_9236_() == m_9236_()
                    && m_20280_(owner) > start * start;
        }

        @Override
        public boolean m_8045_() {
            // Continues on the same test, so it stops once the giant is back within range or the
            // command changes.
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            // Reset so the first tick requests a path at once.
            this.followCooldown = 0;
        }

        @Override
        public void m_8041_() {
            // Stopping navigation when the goal ends keeps the giant from walking on toward a
            // stale spot.
            DormantGiantEntity.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            if (movement == Movement.STAY) {
                // A missing post, such as after loading a save that lacks one, becomes the current
                // block.
                if (postPosition == null)
                    postPosition = m_20183_();
                // A squared distance over 4 means more than two blocks off; a new path is
                // requested at most every 20 ticks, and within range navigation stops.
                if (postPosition.m_123331_(m_20183_()) > 4 && --followCooldown <= 0) {
                    followCooldown = 20;
                    m_21573_().m_26519_(postPosition.m_123341_() + 0.5,
                            postPosition.m_123342_(),
                            postPosition.m_123343_() + 0.5, 1);
                } else if (postPosition.m_123331_(m_20183_()) <= 4)
                    m_21573_().m_26573_();
                return;
            }
            Player owner = getOwnerPlayer();
            if (owner == null)
                return;
            // Beyond 64 blocks it teleports instead of walking: with the master's yaw at 0, the
            // spot is 10 blocks toward negative z, behind the master, at the master's height.
            if (m_20280_(owner) > 64 * 64) {
                double r = Math.toRadians(owner.m_146908_());
                m_7678_(owner.m_20185_() + Math.sin(r) * 10.0, owner.m_20186_(),
                        owner.m_20189_() - Math.cos(r) * 10.0, owner.m_146908_(), 0);
                m_21573_().m_26573_();
                return;
            }
            m_21563_().m_24960_(owner, 10, 10);
            // Repaths toward the master every 10 ticks at speed 1.1, while the look target is set
            // every tick.
            if (--followCooldown <= 0) {
                followCooldown = 10;
                m_21573_().m_5624_(owner, 1.1);
            }
        }
    }

    class OwnerTargetGoal extends Goal {
        private int retargetCooldown;

        OwnerTargetGoal() {
            // Claims TARGET so it can run beside the MOVE-claiming goal.
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // The cooldown counts down on each poll. Starting at 0 it falls to -1, so the first
            // poll searches, and after that findTarget runs at most once every 10 polls.
            if (isDormant() || --retargetCooldown > 0)
                return false;
            retargetCooldown = 10;
            LivingEntity target = findTarget();
            if (target == null)
                return false;
            // The target is set here at selection time, not in start.
            m_6710_(target);
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Keeps the target only while the giant is awake, not PASSIVE, and the target stays
            // valid; passing 48 blocks or becoming an ally ends it.
            return !isDormant()
                    && behavior != Behavior.PASSIVE
                    && isValidTarget(m_5448_());
        }

        @Override
        public void m_8041_() {
            // Clearing on stop means a dropped target does not stay set on the mob.
            m_6710_(null);
        }
    }
}
