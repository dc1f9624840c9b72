/*
 * A mob that can be put into a chained state, kept in a synced boolean so client and server both
 * see it. chain() sets the flag, calls m_21530_ and m_21557_(true), and empties the main hand.
 * While the entity is chained, several overrides return early or give fixed results, and the
 * server tick freezes its horizontal movement. A non-spectator player interacting with it on the
 * server calls release(). release() clears the flag, gives back the chain item, plays sounds and
 * particles, launches nearby entities and may target the actor. The chained state is saved to NBT
 * and restored on load, and a BbTransform trigger can fire notifyNearby on tick or on death.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.entity.bb.BbTransform;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class LokiEntity extends AbstractVoidEntity {
    /**
     * Synced flag registered for this class and defined as false in m_8097_, so isChained always
     * has a value to read.
     */
    private static final EntityDataAccessor<Boolean> CHAINED_DATA =
            SynchedEntityData.m_135353_(LokiEntity.class, EntityDataSerializers.f_135035_);

    private static final String CHAINED_TAG = "voidcentury_loki_chained";
    public static final String THROWING_TAG = "voidcentury_loki_throwing";

    /**
     * Radius in blocks, added around the bounding box, for the periodic message sent while
     * chained.
     */
    private static final double RANGE = 40;

    /**
     * Trigger checked every tick in m_8119_ and again on death in m_6667_; its state is saved and
     * loaded with the NBT methods.
     */
    private final BbTransform.TransformTrigger transform = new BbTransform.TransformTrigger(0.4f);

    public LokiEntity(EntityType<? extends AbstractVoidEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // The base entries are defined first, then the chained flag is added with a default of
        // false.
        super.m_8097_();
        this.f_19804_.m_135372_(CHAINED_DATA, false);
    }

    /**
     * Called directly and from m_7378_ when a chained entity loads; the hand stays empty until
     * release() puts the chain item back.
     */
    public void chain() {
        this.f_19804_.m_135381_(CHAINED_DATA, true);
        this.m_21530_();
        this.m_21557_(true);
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    public boolean isChained() {
        // Reads the synced value, so it works on either side.
        return (Boolean) this.f_19804_.m_135370_(CHAINED_DATA);
    }

    @Override
    public String getAnimationProcedure() {
        // While chained, this always returns one fixed entry from the string table; otherwise it
        // returns null.
        return this.isChained() ? StringDecoder.lookup(1273) : null;
    }

    @Override
    public void setAnimationProcedure(String procedure) {
        // Every incoming name goes through remapAnimation before it reaches the base class.
        super.setAnimationProcedure(remapAnimation(procedure));
    }

    // Maps incoming animation names onto the ones this model provides.
    private static String remapAnimation(String procedure) {
        // Null, and names starting with one prefix, pass through unchanged. After that the tests
        // run in order and the first match wins, so reordering them changes which name a value
        // maps to.
        if (procedure == null || procedure.startsWith(StringDecoder.lookup(1274))) {
            return procedure;
        }
        if (procedure.equals(StringDecoder.lookup(1275))) {
            return StringDecoder.lookup(1276);
        }
        if (procedure.equals(StringDecoder.lookup(171))) {
            return StringDecoder.lookup(1277);
        }
        if (procedure.contains(StringDecoder.lookup(1278)) || procedure.equals(StringDecoder.lookup(1279))
                || procedure.equals(StringDecoder.lookup(1280))) {
            return StringDecoder.lookup(1281);
        }
        if (procedure.startsWith(StringDecoder.lookup(1282)) || procedure.startsWith(StringDecoder.lookup(1283))
                || procedure.startsWith(StringDecoder.lookup(664))
                || procedure.startsWith(StringDecoder.lookup(1284))
                || procedure.startsWith(StringDecoder.lookup(1285))) {
            // Inside this prefix group, a substring test picks one of two target names.
            return procedure.contains(StringDecoder.lookup(1286)) ? StringDecoder.lookup(1287) : StringDecoder.lookup(1288);
        }
        return procedure;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // While chained, this returns true for every source outside DamageTypeTags.f_268738_;
        // sources in that tag, and all sources when free, go to the base check.
        if (this.isChained() && !source.m_269533_(DamageTypeTags.f_268738_)) return true;
        return super.m_6673_(source);
    }

    @Override
    public boolean m_6094_() {
        // A chained entity returns false here whatever the base class would say.
        if (this.isChained()) return false;
        return super.m_6094_();
    }

    @Override
    public void m_7334_(Entity passenger) {
        // While chained, the call is dropped and the passenger is not passed to the base.
        if (!this.isChained()) super.m_7334_(passenger);
    }

    @Override
    public void m_147240_(double forward, double up, double right) {
        // While chained, the call is dropped; when free, the three values pass through unchanged.
        if (!this.isChained()) super.m_147240_(forward, up, right);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A free entity uses the base interaction. A chained one is released only on the server
        // and only by a non-spectator player, and the result comes from the client-side flag.
        if (!this.isChained()) return super.m_6071_(player, hand);
        if (!this.m_9236_().m_5776_() && !player.m_5833_()) this.release(player);
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // While chained on the server, a non-null target is refused; null still passes, so the
        // tick can clear the current target.
        if (target != null && this.isChained() && !this.m_9236_().m_5776_()) return;
        super.m_6710_(target);
    }

    @Override
    public void m_6075_() {
        // The chained server work runs before the base tick: navigation stops, the target is
        // cleared, and horizontal velocity is zeroed while the vertical part is kept.
        if (!this.m_9236_().m_5776_() && this.isChained()) {
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            // Particles every 10 ticks; every 60 ticks each server player within RANGE gets a gray
            // translated message with the flag true, where notifyNearby and release pass false.
            if (this.f_19797_ % 10 == 0) this.spawnParticles();
            if (this.f_19797_ % 60 == 0) {
                for (ServerPlayer p : ((ServerLevel) this.m_9236_()).m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(RANGE))) {
                    p.m_5661_(Component.m_237115_(StringDecoder.lookup(1289)).m_130940_(ChatFormatting.GRAY), true);
                }
            }
        }
        super.m_6075_();
        // After the base tick, a free server entity with an empty main hand gets the chain item
        // back every 20 ticks, unless a persistent boolean from the string table is set.
        if (!this.m_9236_().m_5776_() && !this.isChained() && this.f_19797_ % 20 == 0
                && this.m_21205_().m_41619_() && !this.getPersistentData().m_128471_(StringDecoder.lookup(1290))) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) ItemRegistry.CHAIN_ITEM.get()));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after the base tick, only while alive, and only when the trigger allows it.
        if (this.m_6084_() && this.transform.canTransform(this)) this.notifyNearby();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // If the trigger accepts this death, the base death handling is skipped and players are
        // only notified.
        if (this.transform.canTransformOnDeath(this, source)) this.notifyNearby();
        else super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.transform.save(tag);
        // Written next to the trigger state so m_7378_ can restore both.
        tag.m_128379_(StringDecoder.lookup(1291), this.isChained());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.transform.load(tag);
        // Chained either from the saved flag or from a one-shot persistent marker, which is consumed here.
        boolean wasChained = tag.m_128471_(StringDecoder.lookup(1291))
                || this.getPersistentData().m_128471_(StringDecoder.lookup(1292));
        // Removed whether or not it was present.
        this.getPersistentData().m_128473_(StringDecoder.lookup(1292));
        // Restores through chain() so the empty hand and m_21557_(true) are reapplied, not just
        // the flag.
        if (wasChained) this.chain();
    }

    /**
     * Sends a dark purple translated message to each server player within 64 blocks of the
     * bounding box.
     */
    private void notifyNearby() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(64))) {
            p.m_5661_(Component.m_237115_(StringDecoder.lookup(1293)).m_130940_(ChatFormatting.DARK_PURPLE), false);
        }
    }

    /**
     * Two puffs, one on each side. For yaw 0 and width 1, look is (1,0,0), so side -1 and +1 place
     * them at x-0.8 and x+0.8, at 42% of the height.
     */
    private void spawnParticles() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        ItemParticleOption particle = new ItemParticleOption(
                ParticleTypes.f_123752_, new ItemStack(Items.f_42026_));
        double y = this.m_20186_() + this.m_20206_() * 0.42;
        Vec3 look = new Vec3(
                Math.cos(Math.toRadians(this.m_146908_())),
                0.0,
                Math.sin(Math.toRadians(this.m_146908_())));
        for (int side = -1; side <= 1; side += 2) {
            level.m_8767_(particle,
                    this.m_20185_() + look.f_82479_ * side * this.m_20205_() * 0.8,
                    y,
                    this.m_20189_() + look.f_82481_ * side * this.m_20205_() * 0.8,
                    2, 0.1, 0.4, 0.1, 0.01);
        }
    }

    /**
     * Reached only from m_6071_ on the server, so the ServerLevel cast below holds on that path.
     * Order: clear the flag, give back the chain item, then effects, knockback and messages, and
     * set a target last.
     */
    private void release(LivingEntity actor) {
        this.f_19804_.m_135381_(CHAINED_DATA, false);
        this.m_21557_(false);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) ItemRegistry.CHAIN_ITEM.get()));

        ServerLevel level = (ServerLevel) this.m_9236_();
        // The particle bursts are centred at half the body height, not at the feet.
        Vec3 center = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);

        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 4F, 0.4F);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11794_, SoundSource.HOSTILE, 3F, 0.6F);
        // The sound is looked up by resource location and skipped if nothing is registered under
        // it.
        SoundEvent shout = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(676)));
        if (shout != null) {
            level.m_5594_(null, this.m_20183_(), shout, SoundSource.HOSTILE, 3F, 0.6F);
        }
        level.m_8767_(new ItemParticleOption(
                        ParticleTypes.f_123752_, new ItemStack(Items.f_42026_)),
                center.f_82479_, center.f_82480_, center.f_82481_,
                40, this.m_20205_(), this.m_20206_() * 0.3, this.m_20205_(), 0.4);
        level.m_8767_((SimpleParticleType)
                        MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                center.f_82479_, center.f_82480_, center.f_82481_,
                30, 4, 3, 4, 0.1);

        // Every other living entity within 16 blocks is launched away from this entity's position.
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(16),
                e -> e != this && e.m_6084_());
        for (LivingEntity e : nearby) {
            CombatHelper.launchEntity(e, this.m_20182_(), 1.6, 0.6);
        }

        // Dark red translated message to server players within 48 blocks.
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(48))) {
            p.m_5661_(Component.m_237115_(StringDecoder.lookup(1294)).m_130940_(ChatFormatting.DARK_RED), false);
        }

        // Targets any actor that is not a player. A player is targeted only when it is in neither
        // creative nor spectator mode, so a creative releaser is not attacked.
        if (!(actor instanceof Player player) || (!player.m_7500_() && !player.m_5833_())) {
            this.m_6710_(actor);
        }
    }
}
