/*
 * GeckoLib mob that serves as a fixed seat: it has no goals, refills m_21223_ each tick where
 * m_5776_() is false, and takes hits only from the sources m_6673_ lets through. Each tick it also
 * forces its yaw and body angles to a float kept in persistent data under the lookup index 1356
 * key, and zeroes its velocity. checkSpawnRules limits natural spawns to rare, widely spaced
 * spots. A main-hand interaction on the server plays a sound and passes the player to
 * ImuCooldownNetwork.tryActivateImu.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Asiento estático: inmóvil, se cura por completo cada tick y solo recibe daño
 * de jugadores en creativo o de ciertos tipos de daño.
 */
public class SeatMob extends PathfinderMob implements GeoEntity {

    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop(StringDecoder.lookup(209));

    private static final int SPAWN_CHANCE_THRESHOLD = 3;   // 3/100
    /**
     * Size passed to m_82400_ on the one-block box at the spawn position; no other SeatMob may be
     * found in the resulting box.
     */
    private static final double SPAWN_SEARCH_RANGE = 400.0D;
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public SeatMob(EntityType<? extends PathfinderMob> pType, Level pLevel) {
        super(pType, pLevel);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createSeatAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /** Aparición natural: suelo sólido, 3/100 de probabilidad y ningún otro asiento dentro de SPAWN_SEARCH_RANGE. */
    public static boolean checkSpawnRules(EntityType<SeatMob> pType, LevelAccessor pLevel,
                                          MobSpawnType pReason, BlockPos pPos, RandomSource pRandom) {
        // Spawn eggs, commands and events skip every check below; only other spawn reasons must
        // pass them.
        if (pReason == MobSpawnType.SPAWN_EGG ||
            pReason == MobSpawnType.COMMAND ||
            pReason == MobSpawnType.EVENT) return true;
        // Checks run cheapest first, so the entity search at the end only happens for the few
        // candidates that clear the block and chance tests.
        if (!pLevel.m_8055_(pPos.m_7495_()).m_60804_(pLevel, pPos.m_7495_())) return false;
        // m_188503_(100) gives 0 to 99, so rolls 0, 1 and 2 pass and 3 or more fail: a 3 in 100
        // chance.
        if (pRandom.m_188503_(100) >= SPAWN_CHANCE_THRESHOLD) return false;
        if (!(pLevel instanceof ServerLevel serverLevel)) return false;
        // Any SeatMob already inside the box around pPos cancels the spawn.
        return serverLevel.m_45976_(SeatMob.class,
                new AABB(pPos).m_82400_(SPAWN_SEARCH_RANGE)).isEmpty();
    }

    @Override
    protected void m_8099_() { /* sin metas — entidad estática */ }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only main-hand interactions go further; off-hand ones return PASS.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Where m_5776_() is true the call ends with SUCCESS, with no sound and no activation.
        if (this.m_9236_().m_5776_()) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11737_,
                    SoundSource.NEUTRAL, 0.7F, 0.5F);
            ImuCooldownNetwork.tryActivateImu(sp);
        }
        // CONSUME is returned even when player is not a ServerPlayer and nothing happened.
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_7639_() instanceof Player p && p.m_7500_()) return false;
        if (source.m_276093_(DamageTypes.f_286979_)) return false;
        if (source.m_276093_(DamageTypes.f_268724_)) return false;
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Forwards only the sources m_6673_ returns false for: creative players and the two listed
        // DamageTypes. Everything else is dropped with false.
        if (!m_6673_(source)) return super.m_6469_(source, amount);
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
        // Aplica cada tick la orientación guardada del asiento
        if (this.getPersistentData().m_128441_(StringDecoder.lookup(1356))) {
            // Reached only when the key from lookup index 1356 is stored; without it, the angles
            // and velocity keep whatever the inherited tick left. Applied after super.m_8119_(),
            // so the stored yaw is the final value each tick through m_146922_, f_20883_ and
            // f_20885_.
            float seatYaw = this.getPersistentData().m_128457_(StringDecoder.lookup(1356));
            this.m_146922_(seatYaw);
            this.f_20883_ = seatYaw;
            this.f_20885_ = seatYaw;
            this.m_20256_(Vec3.f_82478_); // zero velocity — no movement
        }
    }

    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_142066_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_6138_() { /* no empuja entidades */ }

    /** Clave de datos persistentes para la orientación del asiento. */
    public static final String SEAT_YAW_KEY = "voidcentury_seat_yaw";

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Single idle loop with a 5-tick transition, returned by handleAnimation on every call.
        data.add(new AnimationController<>(this, StringDecoder.lookup(1247), 5, this::handleAnimation));
    }

    private PlayState handleAnimation(AnimationState<SeatMob> state) {
        // Sin movimiento permitido: siempre idle.
        return state.setAndContinue(idleAnimation);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.instanceCache; }
}
