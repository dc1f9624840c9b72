package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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

// Loki encounter entity. While chained he is invulnerable (except to bypassing damage),
// has no AI and cannot be pushed; a player interacting with him breaks the chain, after
// which he fights with his hammer. The transform state decides when the Nidhogg notice fires.
public class LokiEntity extends AnimatedMonster {

    /**
     * Synced to clients so both sides agree on the chained state, for example for the chained idle
     * animation chosen in getProcedureOverride.
     */
    private static final EntityDataAccessor<Boolean> chainedAccessor = SynchedEntityData.m_135353_(LokiEntity.class,
            EntityDataSerializers.f_135035_);
    /**
     * One-shot persistent flag. When it is present at load the entity is chained, and load removes
     * it so it takes effect only once.
     */
    private static final String chainedTagKey = "voidcentury_loki_chained";
    /** Persistent flag: while set, the empty main hand is not refilled with a hammer. */
    public static final String throwingTagKey = "voidcentury_loki_throwing";
    /**
     * Radius in blocks, around the bounding box, for the action-bar hint. The Nidhogg notice uses
     * 64 and the release notice uses 48.
     */
    private static final double hintRange = 40D;

    // Nidhogg transformation handling.
    private final BbTransform.TransformTrigger transformState = new BbTransform.TransformTrigger(0.40F);

    public LokiEntity(EntityType<? extends AnimatedMonster> type, Level world) {
        super(type, world);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every entity starts unchained. chain() or a saved flag in load sets the chain.
        this.f_19804_.m_135372_(chainedAccessor, false);
    }

    /** Chains Loki in place: persistent, no AI, empty hands. */
    public void chain() {
        // The synced flag is set first, so the hand is emptied on a Loki that is already chained.
        // The tick refill skips chained entities, so the hammer does not come back.
        this.f_19804_.m_135381_(chainedAccessor, true);
        this.m_21530_();
        this.m_21557_(true);
        // nothing in hand while chained
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    public boolean isChained() {
        return this.f_19804_.m_135370_(chainedAccessor);
    }

    @Override
    public String getProcedureOverride() {
        // Chained idle animation; null when set free.
        return this.isChained() ? "loki_chained" : null;
    }

    // Re-map generic attack animation names to Loki's own set: right swing,
    // left swing, and the smash for overhead-style attacks.
    @Override
    public void setAnimationProcedure(String animation) {
        super.setAnimationProcedure(toLokiAnimation(animation));
    }

    private static String toLokiAnimation(String animation) {
        // Names that are null or already Loki-specific pass through unchanged, so mapping a name
        // twice is harmless.
        if (animation == null || animation.startsWith("loki_"))
            return animation;
        if (animation.equals("backstep"))
            return "loki_backstep";
        if (animation.equals("guard"))
            return "loki_guard";
        // The smash checks run before the prefix checks. Otherwise "sword_rotate" and
        // "kick_flying" would match the "sword" and "kick" prefixes and become swings.
        if (animation.contains("overhead") || animation.equals("kick_flying") || animation.equals("sword_rotate"))
            return "loki_smash";
        if (animation.startsWith("punch") || animation.startsWith("kick") || animation.startsWith("sword")
                || animation.startsWith("speed_attack") || animation.startsWith("headbutt"))
            return animation.contains("left") ? "loki_swing_left" : "loki_swing_right";
        // Names outside these families, such as idle or walk, are passed to the animator
        // unchanged.
        return animation;
    }

    @Override
    // Sealed: a chained Loki is invulnerable to anything that does not bypass invulnerability.
    public boolean m_6673_(DamageSource source) {
        // Damage tagged as bypassing invulnerability still goes through, so commands like kill
        // still work on a chained Loki.
        if (this.isChained() && !source.m_269533_(DamageTypeTags.f_268738_))
            return true;
        return super.m_6673_(source);
    }

    @Override
    // Not pushable while chained.
    public boolean m_6094_() {
        return this.isChained() ? false : super.m_6094_();
    }

    @Override
    public void m_7334_(Entity cause) {
        // Entity collisions are ignored while chained, so other mobs cannot shove him out of
        // place.
        if (!this.isChained())
            super.m_7334_(cause);
    }

    @Override
    public void m_147240_(double power, double xRatio, double zRatio) {
        // Knockback is ignored while chained. Once free, the normal behaviour returns.
        if (!this.isChained())
            super.m_147240_(power, xRatio, zRatio);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A free Loki uses the normal interaction; a chained one is freed by a non-spectator.
        if (!this.isChained())
            return super.m_6071_(player, hand);
        // Only the server unchains, and spectators cannot free him. The client also returns
        // success on its side, which gives the hand swing.
        if (!this.m_9236_().m_5776_() && !player.m_5833_())
            this.unchain(player);
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // No targets while chained (server side); clearing the target is still allowed.
        if (target != null && this.isChained() && !this.m_9236_().m_5776_())
            return;
        super.m_6710_(target);
    }

    @Override
    public void m_6075_() {
        if (!this.m_9236_().m_5776_()) {
            if (this.isChained()) {
                // Stay in place while chained: no navigation, no target
                this.m_21573_().m_26573_();
                this.m_6710_(null);
                // Vertical velocity is kept so gravity still applies; only horizontal movement is
                // zeroed.
                this.m_20334_(0, this.m_20184_().f_82480_, 0); // no horizontal drift
                // Particles every 10 ticks, which is half a second at 20 ticks per second. The
                // hint goes out every 60 ticks, which is 3 seconds.
                if (this.f_19797_ % 10 == 0)
                    this.spawnChainParticles();
                // Periodic action-bar hint to nearby players
                if (this.f_19797_ % 60 == 0) {
                    for (ServerPlayer p : ((ServerLevel) this.m_9236_()).m_45976_(ServerPlayer.class,
                            this.m_20191_().m_82400_(hintRange)))
                        p.m_5661_(Component.m_237115_("voidcentury.loki.chained_hint").m_130940_(ChatFormatting.GRAY),
                                true);
                }
            }
        }
        // The chained clamps above run before the base tick, so navigation and velocity are
        // already cleared when it runs.
        super.m_6075_();
        // Once free, re-equip the hammer when the main hand is empty and no throw is in progress.
        if (!this.m_9236_().m_5776_() && !this.isChained() && this.f_19797_ % 20 == 0
                && this.m_21205_().m_41619_() && !this.getPersistentData().m_128471_(throwingTagKey))
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.ragnirHammer.get()));

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A dead entity stops here, so the notice does not fire during the death animation.
        if (!this.m_6084_())
            return;
        if (this.transformState.canTransform(this)) {
            this.broadcastNidhogg();
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // When the transform state takes over the death, the base death handling and drops are
        // skipped and only the notice is sent.
        if (this.transformState.canTransformOnDeath(this, source)) {
            this.broadcastNidhogg();
            return;
        }
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.transformState.save(tag);
        // Kept separate from the one-shot chainedTagKey, which load consumes.
        tag.m_128379_("voidcentury_chained", this.isChained());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.transformState.load(tag);
        // chained either by the saved flag or by the one-shot persistent flag, which is consumed here
        boolean wasChained = tag.m_128471_("voidcentury_chained") || this.getPersistentData().m_128471_(chainedTagKey);
        // The flag is removed before chain(), so a later save and load relies only on the
        // voidcentury_chained value.
        this.getPersistentData().m_128473_(chainedTagKey);
        if (wasChained)
            this.chain();
    }

    private void broadcastNidhogg() {
        // Called from the server tick and death paths. The cast assumes the level is a
        // ServerLevel.
        for (ServerPlayer p : ((ServerLevel) this.m_9236_()).m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(64D)))
            p.m_5661_(Component.m_237115_("voidcentury.loki.nidhogg").m_130940_(ChatFormatting.DARK_PURPLE), false);
    }

    private void spawnChainParticles() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        ItemParticleOption chainParticle = new ItemParticleOption(ParticleTypes.f_123752_,
                new ItemStack(Items.f_42026_));
        // Particles appear at about 42% of body height, on both sides along the yaw vector, 0.8
        // times the width out from the centre.
        double y = this.m_20186_() + this.m_20206_() * 0.42D;
        // At yaw 0 the facing vector is (1, 0, 0). With sign set to -1 and then +1, the loop puts
        // one particle cluster on each side.
        Vec3 facing = new Vec3(Math.cos(Math.toRadians(this.m_146908_())), 0,
                Math.sin(Math.toRadians(this.m_146908_())));
        for (int sign = -1; sign <= 1; sign += 2)
            level.m_8767_(chainParticle,
                    this.m_20185_() + facing.f_82479_ * sign * this.m_20205_() * 0.8D, y,
                    this.m_20189_() + facing.f_82481_ * sign * this.m_20205_() * 0.8D, 2, 0.1D, 0.4D, 0.1D, 0.01D);
    }

    private void unchain(LivingEntity breaker) {
        // The flag is cleared before setTarget is called at the end of this method. setTarget
        // refuses non-null targets while Loki is chained.
        this.f_19804_.m_135381_(chainedAccessor, false);
        this.m_21557_(false);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.ragnirHammer.get()));

        // Release burst: sounds, item and black lightning particles, a pushback wave and a chat notice
        ServerLevel level = (ServerLevel) this.m_9236_();
        Vec3 chest = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5D, 0);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 4f, 0.4f);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11794_, SoundSource.HOSTILE, 3f, 0.6f);
        // the haoshoku haki sound, if that mod registers it
        SoundEvent gearSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("minepiece", "haki_haoshoku"));
        if (gearSound != null)
            level.m_5594_(null, this.m_20183_(), gearSound, SoundSource.HOSTILE, 3f, 0.6f);
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42026_)), chest.f_82479_,
                chest.f_82480_, chest.f_82481_, 40, this.m_20205_(), this.m_20206_() * 0.3D, this.m_20205_(), 0.4D);
        level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), chest.f_82479_, chest.f_82480_,
                chest.f_82481_, 30, 4.0D, 3.0D, 4.0D, 0.1D);

        // Push back every living entity nearby except Loki himself
        for (LivingEntity e : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(16.0D),
                e -> e != this && e.m_6084_()))
            CombatHelper.launchEntity(e, this.m_20182_(), 1.6D, 0.6D);

        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(48.0D)))
            p.m_5661_(Component.m_237115_("voidcentury.loki.unchained").m_130940_(ChatFormatting.DARK_RED), false);

        // Target the breaker unless it is a creative or spectator player
        if (!(breaker instanceof Player p) || (!p.m_7500_() && !p.m_5833_()))
            this.m_6710_(breaker);
    }
}
