/*
 * Implements a boss monster with a synced chained state that suspends its normal behavior. chain
 * sets the flag and the frozen, unarmed state. While the flag is set, server ticks keep the entity
 * unarmed, still and without a target, and most damage, pushes and knockback are refused.
 * Right-clicks go to the unlock check, whose breakChains clears the flag, re-arms the entity and
 * targets whoever freed it. The flag is saved with the entity and restored through chain on load,
 * next to a transform tracker whose checks in the tick and in m_6667_ send a purple warning to
 * nearby players. Incoming animation names are remapped for every type except the unfiltered
 * variant.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loki boss entity. Can be chained: while chained it is frozen, invulnerable
 * to most damage and unarmed until a player frees it with the required item.
 */
public class LokiEntity extends AnimatedMonsterEntity {
    /**
     * Stored in synced entity data, which m_8097_ registers with default false; chain, isChained
     * and breakChains all read or write this one accessor.
     */
    private static final EntityDataAccessor<Boolean> CHAINED_ACCESSOR =
            SynchedEntityData.m_135353_(LokiEntity.class, EntityDataSerializers.f_135035_);
    private static final String CHAINED_TAG = "voidcentury_loki_chained";
    public static final String THROWING_TAG = "voidcentury_loki_throwing";

    /** Radius for the periodic chat warning shown while chained. */
    private static final double ALERT_RANGE = 40.0;

    /** Transform tracker with a 0.4 health threshold. */
    private final MobTransformHandler.TransformTracker behavior = new MobTransformHandler.TransformTracker(0.4f);

    public LokiEntity(EntityType<? extends AnimatedMonsterEntity> type, Level world) {
        super(type, world);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CHAINED_ACCESSOR, false);
    }

    /**
     * Also called from m_7378_ on load, so every chained side effect, not just the flag, is
     * applied again after a reload.
     */
    public void chain() {
        this.f_19804_.m_135381_(CHAINED_ACCESSOR, true);
        this.m_21530_();
        this.m_21557_(true);
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    public boolean isChained() {
        return this.f_19804_.m_135370_(CHAINED_ACCESSOR);
    }

    @Override public String getAltAnimation() {
        // Returns the chained pose while the flag is set; null means no alternative animation.
        return isChained() ? StringTable.getString(2290) : null;
    }

    @Override public void setAnimationProcedure(String animation) {
        // Only the unfiltered variant's type keeps names as given; every other type using this
        // class goes through remapAnimation.
        super.setAnimationProcedure(this.m_6095_() == ModEntityTypes.unfilteredVariant.get()
                ? animation : remapAnimation(animation));
    }

    /**
     * Maps incoming animation names onto this entity's own set; names with the
     * excluded prefix and unmatched names pass through unchanged.
     */
    private static String remapAnimation(String animation) {
        // Checks run in order and the first match wins, so a name equal to entry 2292 returns 2293
        // even if it also contains entry 2295.
        if (animation != null && !animation.startsWith(StringTable.getString(2291))) {
            if (animation.equals(StringTable.getString(2292))) {
                return StringTable.getString(2293);
            }

            if (animation.equals(StringTable.getString(294))) {
                return StringTable.getString(2294);
            }

            if (animation.contains(StringTable.getString(2295)) || animation.equals(StringTable.getString(2296)) || animation.equals(StringTable.getString(2297))) {
                return StringTable.getString(2298);
            }

            if (animation.startsWith(StringTable.getString(2299)) || animation.startsWith(StringTable.getString(2300)) || animation.startsWith(StringTable.getString(1208)) || animation.startsWith(StringTable.getString(2301)) || animation.startsWith(StringTable.getString(2302))) {
                // Within this prefix group, a name that contains entry 276 gets 2303 and any other
                // name gets 2304.
                return animation.contains(StringTable.getString(276)) ? StringTable.getString(2303) : StringTable.getString(2304);
            }

            return animation;
        }
        return animation;
    }

    @Override public boolean m_6673_(DamageSource source) {
        // Chained → invulnerable unless the source bypasses invulnerability.
        if (this.isChained() && !source.m_269533_(DamageTypeTags.f_268738_)) return true;
        return super.m_6673_(source);
    }

    /** Not pushable while chained. */
    @Override
    public boolean m_6094_() {
        return !this.isChained() && super.m_6094_();
    }

    /** Ignores pushes from other entities while chained. */
    @Override
    public void m_7334_(Entity entity) {
        if (!this.isChained()) super.m_7334_(entity);
    }

    /** No knockback while chained. */
    @Override
    public void m_147240_(double strength, double ratioX, double ratioZ) {
        if (!this.isChained()) super.m_147240_(strength, ratioX, ratioZ);
    }

    /**
     * While chained, right-clicking with {@link ItemRegistry#rareItem} (or in
     * creative) breaks the chains; otherwise the player gets a message.
     */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.isChained()) return super.m_6071_(player, hand);
        // The unlock runs only on the server and only when player.m_5833_() is false; in every
        // other case control drops to the final return.
        if (!this.m_9236_().m_5776_() && !player.m_5833_()) {
            ItemStack heldItem = player.m_21120_(hand);
            // Players for whom m_7500_ is true skip the item check. Anyone else without the item
            // gets the gray message and a sound, and the chains stay on.
            if (!player.m_7500_() && !heldItem.m_150930_(ItemRegistry.rareItem.get())) {
                player.m_5661_(
                        Component.m_237115_(StringTable.getString(2305))
                                .m_130940_(ChatFormatting.GRAY), true);
                this.m_9236_().m_5594_(null, this.m_20183_(),
                        SoundEvents.f_11744_, SoundSource.HOSTILE, 1.5f, 0.7f);
                return InteractionResult.CONSUME;
            }
            // One item is used up per unlock, except for m_7500_ players, whose stack is left as
            // is.
            if (!player.m_7500_()) heldItem.m_41774_(1);
            breakChains(player);
            return InteractionResult.CONSUME;
        }
        // The result depends only on which side runs the call.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // While chained on the server, new targets are ignored.
        if (target != null && this.isChained() && !this.m_9236_().m_5776_()) return;
        super.m_6710_(target);
    }

    @Override
    public void m_6075_() {
        // Runs before super.m_6075_ on each server tick while chained. Any held item is removed,
        // m_21573_().m_26573_() is called, the target is cleared, and horizontal velocity is
        // zeroed while the vertical component is kept.
        if (!this.m_9236_().m_5776_() && this.isChained()) {
            if (!this.m_21205_().m_41619_()) {
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            // Periodic side particles
            if (this.f_19797_ % 10 == 0) this.spawnSideParticles();
            // Warn nearby players every 3 seconds
            if (this.f_19797_ % 60 == 0) {
                for (ServerPlayer nearby : ((ServerLevel) this.m_9236_())
                        .m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(ALERT_RANGE))) {
                    nearby.m_5661_(
                            Component.m_237115_(StringTable.getString(2306))
                                    .m_130940_(ChatFormatting.GRAY), true);
                }
            }
        }
        super.m_6075_();
        // Once unchained, every 20th server tick puts ItemRegistry.ragnirHammer into an empty main
        // hand, unless persistent flag 2307 is set. For example, a hand emptied at tick 41 is
        // refilled at tick 60.
        if (!this.m_9236_().m_5776_() && !this.isChained() && this.f_19797_ % 20 == 0
                && this.m_21205_().m_41619_() && !this.getPersistentData().m_128471_(StringTable.getString(2307))) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.ragnirHammer.get()));
        }
    }

    @Override public void m_8119_() {
        super.m_8119_();
        // The warning fires only while m_6084_ holds and the tracker's canTransform check passes.
        if (this.m_6084_() && this.behavior.canTransform(this)) {
            this.warnPlayers();
        }
    }

    @Override public void m_6667_(DamageSource source) {
        // When the tracker accepts this damage source, super.m_6667_ is skipped entirely and only
        // the warning is sent.
        if (this.behavior.canTransformFrom(this, source)) {
            this.warnPlayers();
        } else {
            super.m_6667_(source);
        }
    }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.behavior.save(tag);
        tag.m_128379_(StringTable.getString(2308), this.isChained());
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.behavior.load(tag);
        // Either the saved flag or persistent flag 2309 chains the entity. Entry 2309 is removed
        // right after it is read, so it takes effect on one load only.
        boolean chained = tag.m_128471_(StringTable.getString(2308))
                || this.getPersistentData().m_128471_(StringTable.getString(2309));
        this.getPersistentData().m_128473_(StringTable.getString(2309));
        if (chained) this.chain();
    }

    private void warnPlayers() {
        // Call only on the server, since the level is cast to ServerLevel; the box is grown by 64,
        // wider than ALERT_RANGE.
        for (ServerPlayer nearby : ((ServerLevel) this.m_9236_()).m_45976_(ServerPlayer.class,
                this.m_20191_().m_82400_(64.0)))
            nearby.m_5661_(
                    Component.m_237115_(StringTable.getString(2310))
                            .m_130940_(ChatFormatting.DARK_PURPLE), false);
    }

    /**
     * Spawns item particles on the left and right of the entity relative to
     * its facing, at about 0.42 × its height.
     */
    private void spawnSideParticles() {
        ServerLevel serverlevel = (ServerLevel) this.m_9236_();
        ItemParticleOption particle = new ItemParticleOption(
                ParticleTypes.f_123752_, new ItemStack(Items.f_42026_));
        // Example: with yaw 90 the vector is (0, 0, 1), so for width 0.6 the two bursts sit 0.48
        // either side along z, at the entity's y plus 0.42 of its height.
        double height = this.m_20186_() + this.m_20206_() * 0.42;
        Vec3 forward = new Vec3(
                Math.cos(Math.toRadians(this.m_146908_())), 0.0,
                Math.sin(Math.toRadians(this.m_146908_())));
        // side takes only the values −1 and +1, giving exactly two bursts.
        for (int side = -1; side <= 1; side += 2) {
            double x = this.m_20185_() + forward.f_82479_ * side * this.m_20205_() * 0.8;
            double z = this.m_20189_() + forward.f_82481_ * side * this.m_20205_() * 0.8;
            serverlevel.m_8767_(particle, x, height, z,
                    2, 0.1, 0.4, 0.1, 0.01);
        }
    }

    /**
     * Releases the chains, re-arms the entity, plays sounds and particles,
     * pushes nearby entities back, warns players and targets {@code attacker}
     * unless it is a player in creative or spectator mode.
     */
    public void breakChains(LivingEntity attacker) {
        // The flag is cleared first so that the final m_6710_ call is not dropped by the
        // chained-target guard in m_6710_.
        this.f_19804_.m_135381_(CHAINED_ACCESSOR, false);
        this.m_21557_(false);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.ragnirHammer.get()));

        ServerLevel serverlevel = (ServerLevel) this.m_9236_();
        Vec3 chestPos = this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0);

        // Two vanilla sounds plus one looked up from the sound registry
        serverlevel.m_5594_(null, this.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 4.0f, 0.4f);
        serverlevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11794_, SoundSource.HOSTILE, 3.0f, 0.6f);
        SoundEvent registrySound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation(StringTable.getString(262), StringTable.getString(1231)));
        // The registry may not hold the looked-up sound; it is then skipped, while the two vanilla
        // sounds still play.
        if (registrySound != null) {
            serverlevel.m_5594_(null, this.m_20183_(), registrySound, SoundSource.HOSTILE, 3.0f, 0.6f);
        }

        // Item particle burst at chest height
        ItemParticleOption itemParticle = new ItemParticleOption(
                ParticleTypes.f_123752_, new ItemStack(Items.f_42026_));
        serverlevel.m_8767_(itemParticle,
                chestPos.f_82479_, chestPos.f_82480_, chestPos.f_82481_,
                40, this.m_20205_(), this.m_20206_() * 0.3, this.m_20205_(), 0.4);

        // Black thunder particles from the Minepiece mod
        SimpleParticleType thunder = (SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get();

        serverlevel.m_8767_(thunder,
                chestPos.f_82479_, chestPos.f_82480_, chestPos.f_82481_,
                30, 4.0, 3.0, 4.0, 0.1);

        // Push nearby living entities away
        for (LivingEntity nearby : serverlevel.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(16.0), e -> e != this && e.m_6084_())) {
            // Skips this entity and any entity whose m_6084_ is false; ExplosionUtil.pushEntity
            // gets this entity's position as the origin.
            ExplosionUtil.pushEntity(nearby, this.m_20182_(), 1.6, 0.6);
        }

        // The broken-chains message uses a box grown by 48, wider than the one for the chained
        // alert.
        for (ServerPlayer nearby : serverlevel.m_45976_(ServerPlayer.class,
                this.m_20191_().m_82400_(48.0))) {
            nearby.m_5661_(
                    Component.m_237115_(StringTable.getString(2311))
                            .m_130940_(ChatFormatting.DARK_RED),
                    false);
        }

        // Engage whoever broke the chains, unless a creative or spectator player
        if (!(attacker instanceof Player player) || !player.m_7500_() && !player.m_5833_())
            this.m_6710_(attacker);
    }
}
