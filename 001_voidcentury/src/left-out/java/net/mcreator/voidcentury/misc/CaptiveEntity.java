/*
 * A stationary, GeckoLib-animated mob that runs a capture sequence on the server, driven by a
 * private stage and timer: attaching, riding, then a release phase held as stage 3. startCapture
 * stores the owner UUID and payload and enters attaching, and each m_8119_ call advances the
 * timer, mounts the owner, plays effects while riding and finally hands off to CaptureHandler
 * before reset returns to idle. The synched STATE value mirrors the stage for clients, which use
 * it to pick an animation and to decide whether an interaction opens the outfit screen. Entities
 * of the egg type never mount the player, skip the owner checks and finish through
 * finishEggCapture.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CaptiveEntity extends PathfinderMob implements GeoEntity {

    public static final int STAGE_IDLE = 0;
    public static final int STAGE_ATTACHING = 1;
    public static final int STAGE_RIDING = 2;

    public static final int ATTACH_DELAY = 10;
    public static final int RIDE_DURATION = 70;
    public static final int RELEASE_DELAY = 16;

    /**
     * Synched copy of the stage, written only through m_135381_ in startCapture, m_8119_, release
     * and reset. Clients only ever see 0, 1 or 2, because the internal stage 3 is published as
     * STAGE_ATTACHING.
     */
    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.m_135353_(CaptiveEntity.class, EntityDataSerializers.f_135028_);

    private static final RawAnimation IDLE_ANIM =
            RawAnimation.begin().thenLoop(JarIntegrity.getString(322));

    private static final RawAnimation CAPTURE_ANIM =
            RawAnimation.begin().thenPlayAndHold(JarIntegrity.getString(2385));

    private static final RawAnimation RIDE_ANIM =
            RawAnimation.begin().thenLoop(JarIntegrity.getString(2386));

    private final AnimatableInstanceCache animationCache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * Server-side sequence position, not synched: 0 idle, 1 attaching, 2 riding, and 3 for the
     * release phase, which has no named constant.
     */
    private int stage;
    private int timer;
    private UUID ownerUuid;
    private String payload;
    /**
     * Owner's invisibility just before mounting, so release only clears invisibility that this
     * entity turned on.
     */
    private boolean wasInvisible;

    private static final String FROM_EGG_TAG = "voidcentury_from_egg";

    public CaptiveEntity(EntityType<? extends CaptiveEntity> type, Level level) {
        super(type, level);
        m_21557_(true);
        m_20331_(true);
        m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts at 0, so a fresh entity reads as idle to both the animation controller and
        // m_6071_.
        this.f_19804_.m_135372_(STATE, 0);
    }

    public boolean isEggType() {
        return m_6095_() == EntityRegistry2.miscEntityD.get();
    }

    public boolean isFromEgg() {
        return getPersistentData().m_128471_(JarIntegrity.getString(2382));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, SpawnGroupData data, CompoundTag tag) {
        // Every spawn type except STRUCTURE sets the flag that isFromEgg reads, so
        // structure-placed entities stay unmarked.
        if (spawnType != MobSpawnType.STRUCTURE) {
            getPersistentData().m_128379_(JarIntegrity.getString(2382), true);
        }
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    public int getState() {
        return (Integer) this.f_19804_.m_135370_(STATE);
    }

    public boolean isActive() {
        return this.stage != STAGE_IDLE;
    }

    /**
     * Only the main hand is handled. When both STATE and stage are idle, the client opens
     * MachineOutfitScreen with this entity's id and egg flag. Otherwise the server sends the
     * sender a gray message, and both sides return the m_19078_ result keyed on whether the level
     * is client side.
     */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // stage is not synched, so on the client this check effectively rests on STATE.
        if (getState() == STAGE_IDLE && !isActive()) {
            if (m_9236_().m_5776_()) {
                int entityId = m_19879_();
                boolean eggType = isEggType();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MachineOutfitScreen.open(entityId, eggType));
            }
            return InteractionResult.m_19078_(m_9236_().m_5776_());
        }
        if (!m_9236_().m_5776_()) {
            player.m_5661_(Component.m_237115_(JarIntegrity.getString(2383)).m_130940_(ChatFormatting.GRAY), true);
        }
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    /**
     * Does not check the current stage, so a call during a running sequence restarts it at
     * attaching with the timer at 0 and the new owner and payload.
     */
    public void startCapture(ServerPlayer player, String payload) {
        this.ownerUuid = player.m_20148_();
        this.payload = payload;
        this.stage = STAGE_ATTACHING;
        this.timer = 0;
        this.f_19804_.m_135381_(STATE, STAGE_ATTACHING);
        playSound(isEggType() ? SoundEvents.f_12056_ : SoundEvents.f_12642_, 1.0f, 1.2f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Body and head yaw are pinned to the entity's yaw on every call and on both sides, before
        // the early return.
        this.f_20883_ = this.f_20884_ = m_146908_();
        this.f_20885_ = this.f_20886_ = m_146908_();
        if (m_9236_().m_5776_() || this.stage == STAGE_IDLE) {
            return;
        }

        // The owner is looked up again on every call and is null once ownerUuid is cleared or the
        // player is not found in this level.
        ServerPlayer owner = this.ownerUuid == null ? null :
                (ServerPlayer) ((ServerLevel) m_9236_()).m_46003_(this.ownerUuid);
        // Incremented before the switch, so the first call after startCapture sees 1 and the
        // ATTACH_DELAY check of 10 passes on the tenth call.
        this.timer++;

        switch (this.stage) {
            case STAGE_ATTACHING -> {
                if (isEggType()) {
                    if (this.timer >= ATTACH_DELAY) {
                        playSound(SoundEvents.f_12055_, 1.0f, 1.0f);
                        this.stage = STAGE_RIDING;
                        this.timer = 0;
                        this.f_19804_.m_135381_(STATE, STAGE_RIDING);
                    }
                    return;
                }

                // A missing owner, one failing m_6084_, or one whose m_20280_ to this entity
                // exceeds 100.0 aborts the capture through reset.
                if (owner == null || !owner.m_6084_() || owner.m_20280_(this) > 100.0) {
                    reset(owner);
                    return;
                }
                if (this.timer >= ATTACH_DELAY) {
                    this.wasInvisible = owner.m_20145_();
                    // Stage is still attaching when m_7998_ runs, which m_7310_ requires. If
                    // mounting is refused, the sequence resets instead of riding.
                    owner.m_8127_();
                    if (!owner.m_7998_(this, true)) {
                        reset(owner);
                        return;
                    }
                    owner.m_6842_(true);
                    playSound(SoundEvents.f_11752_, 1.0f, 0.6f);
                    playSound(isEggType() ? SoundEvents.f_12055_ : SoundEvents.f_12639_, 1.0f, 1.0f);
                    this.stage = STAGE_RIDING;
                    this.timer = 0;
                    this.f_19804_.m_135381_(STATE, STAGE_RIDING);
                }
            }
            case STAGE_RIDING -> {
                // Non-egg captures abort as soon as the owner is no longer riding this entity. Egg
                // captures ride without any owner.
                if (!isEggType() && (owner == null || owner.m_20202_() != this)) {
                    reset(owner);
                    return;
                }
                playEffects();
                // After RIDE_DURATION calls the internal stage becomes 3 while STATE is set to
                // STAGE_ATTACHING, so clients play the capture animation during release.
                if (this.timer >= RIDE_DURATION) {
                    this.stage = 3;
                    this.timer = 0;
                    this.f_19804_.m_135381_(STATE, STAGE_ATTACHING);
                    playSound(isEggType() ? SoundEvents.f_12056_ : SoundEvents.f_12642_, 1.0f, 1.2f);
                }
            }
            // Handles stage 3. At timer 5 an egg capture calls finishEggCapture, with owner
            // possibly null, and otherwise a present owner is released with the GUI. At
            // RELEASE_DELAY, reset(null) returns to idle without touching any player.
            default -> {
                if (this.timer == 5 && isEggType()) {
                    CaptureHandler.finishEggCapture(this, owner, this.payload);
                } else if (this.timer == 5 && owner != null) {
                    release(owner, true);
                }
                if (this.timer >= RELEASE_DELAY) {
                    reset(null);
                }
            }
        }
    }

    /**
     * Called only while riding. Timer values divisible by 5 play one random sound from a
     * four-entry list plus two particle bursts, and values divisible by 3 add another burst, so a
     * value such as 15 triggers both.
     */
    private void playEffects() {
        ServerLevel serverLevel = (ServerLevel) m_9236_();
        if (this.timer % 5 == 0) {
            SoundEvent[] sounds = isEggType() ? new SoundEvent[]{
                    SoundEvents.f_12312_, SoundEvents.f_12311_, SoundEvents.f_11912_, (SoundEvent) SoundEvents.f_12170_.get()
            } : new SoundEvent[]{
                    SoundEvents.f_12641_, SoundEvents.f_12344_, SoundEvents.f_11678_, (SoundEvent) SoundEvents.f_12170_.get()
            };
            SoundEvent sound = sounds[m_217043_().m_188503_(sounds.length)];
            playSound(sound, 0.8f, 0.8f + m_217043_().m_188501_() * 0.8f);
            serverLevel.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + m_20206_() * 0.95, m_20189_(),
                    3, 0.3, 0.1, 0.3, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123758_, m_20185_(), m_20186_() + m_20206_() + 0.2, m_20189_(),
                    1, 0.5, 0.2, 0.5, 1.0);
        }
        if (this.timer % 3 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
                    4, 0.7, 0.8, 0.7, 0.1);
        }
    }

    /**
     * Clears the owner and payload but leaves stage and timer unchanged, so callers either let the
     * stage-3 timer run out or call reset.
     */
    public void release(ServerPlayer player, boolean opensGui) {
        this.f_19804_.m_135381_(STATE, STAGE_ATTACHING);
        if (player.m_20202_() == this) {
            player.m_8127_();
        }
        if (!this.wasInvisible) {
            player.m_6842_(false);
        }
        // Place the player just in front of the entity and push them slightly outwards
        Vec3 orientation = Vec3.m_82498_(0.0f, m_146908_());
        // The exit point lies along the yaw direction at half the width plus 0.6. For a width of
        // 1.0 it is 1.1 blocks from the entity's position, at the entity's own Y.
        Vec3 exitPoint = m_20182_().m_82549_(orientation.m_82490_(m_20205_() * 0.5 + 0.6));
        player.m_6021_(exitPoint.f_82479_, m_20186_(), exitPoint.f_82481_);
        player.m_20334_(orientation.f_82479_ * 0.35, 0.42, orientation.f_82481_ * 0.35);
        player.f_19864_ = true;
        // payload is nulled just below, so a second release in the same sequence never calls
        // finishPlayerRelease again.
        if (opensGui && this.payload != null) {
            CaptureHandler.finishPlayerRelease(this, player, this.payload);
        }
        this.ownerUuid = null;
        this.payload = null;
    }

    /**
     * Releases without the GUI only if the player is still a passenger, then clears all sequence
     * state and publishes idle.
     */
    private void reset(ServerPlayer player) {
        if (player != null && player.m_20202_() == this) {
            release(player, false);
        }
        this.stage = STAGE_IDLE;
        this.timer = 0;
        this.ownerUuid = null;
        this.payload = null;
        this.f_19804_.m_135381_(STATE, STAGE_IDLE);
    }

    /**
     * Egg entities ignore the call. While riding or in stage 3, the player is released with the
     * GUI first. The following reset releases again only if the player is still a passenger, and
     * the nulled payload keeps finishPlayerRelease from repeating.
     */
    public void onPlayerRemoved(ServerPlayer player) {
        if (isEggType()) {
            return;
        }
        if (this.stage == STAGE_RIDING || this.stage == 3) {
            release(player, true);
        }
        reset(player);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays one block above the entity's feet, and the null first argument does not name any
        // player.
        m_9236_().m_6263_(null, m_20185_(), m_20186_() + 1.0, m_20189_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage goes through only for sources tagged f_268738_. Every other source returns false
        // without reaching super.
        return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_142066_() {
        return false;
    }

    @Override
    public boolean m_6785_(double dist) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Accepts a passenger only while none is present and stage is attaching, which is the
        // window in which m_8119_ calls m_7998_.
        return m_20197_().isEmpty() && this.stage == STAGE_ATTACHING;
    }

    @Override
    public double m_6048_() {
        return 0.4;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller reads synched STATE rather than stage, so it works on clients. The third
        // argument, 3, is passed as the controller's transition length.
        controllers.add(new AnimationController<>(this, JarIntegrity.getString(2384), 3, state -> {
            int value = getState();
            return state.setAndContinue(value == STAGE_RIDING ? RIDE_ANIM :
                    value == STAGE_ATTACHING ? CAPTURE_ANIM : IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
