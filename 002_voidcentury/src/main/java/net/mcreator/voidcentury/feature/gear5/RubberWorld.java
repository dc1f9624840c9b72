/*
 * Runs on the server a rubber field around any player who passes PlayerSkillHelper.isGearFourth,
 * has no Gigant effect and has the RUBBER_WORLD passive on. Within 12 blocks of such a player,
 * fall damage is cancelled, living entities launch back up after a real fall, and projectiles that
 * hit blocks ricochet. The server tick sets the static gear5Nearby flag, which gates the
 * per-entity living tick. That tick builds a BounceState in fallStates while the entity is
 * airborne and turns it into upward motion on the tick it lands.
 */
package net.mcreator.voidcentury.feature.gear5;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class RubberWorld {

    // raio do campo de borracha ao redor do jogador
    private static final double maxBounceRange = 12.0;
    // tudo abaixo de 2 blocos é queda ignorada (não quica) ...
    private static final float minFallDistance = 2.0F;
    private static final float maxFallDistance = 30.0F; // ... e a partir de 30 blocos a força do quique é máxima
    // força do salto: base em 2 blocos, escala até 1,2 em 30 blocos.
    private static final double baseBounce = 0.55;
    private static final double bounceLimit = 1.2;
    // velocidade de queda mínima para valer o salto
    private static final double minBounceSpeed = 0.4;
    // projéteis: fator do ricochete e velocidade mínima para ricochetear
    private static final double bounceDamping = 0.6;
    private static final double minSpeedStop = 0.15;
    /**
     * WeakHashMap keys let an entity's record go once nothing else holds the entity, so unloaded
     * mobs need no explicit removal.
     */
    private static final Map<Entity, BounceState> fallStates = new WeakHashMap<>();

    // guarda o pico de queda, a velocidade de queda máxima, a última posição
    // e o maior deslocamento horizontal por tick durante a queda.
    static final class BounceState {
        double peakY;
        double peakFallSpeed;
        double lastX;
        double lastZ;
        boolean hasLastPosition;
        double driftX;
        double driftZ;
    }

    /**
     * Refreshed only at the end of each server tick, so a change in canBounce reaches onLivingTick
     * one tick later.
     */
    private static boolean gear5Nearby;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            gear5Nearby = false;
            return;
        }
        boolean nearby = false;
        // Scans online players in every level, so one qualifying player enables fall tracking
        // everywhere; range is still checked per level in isNearGear5Player.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (canBounce(p)) {
                nearby = true;
                break;
            }
        }
        gear5Nearby = nearby;
        // While no one can bounce, falls go unwatched; a fall record kept from before would measure
        // a later fall from its old peak.
        if (!nearby)
            fallStates.clear();
    }

    // o campo da borracha depende do efeito de Gear 5, da checagem de GomuGomuGigant e da passiva de borracha.
    private static boolean canBounce(Player player) {
        return PlayerSkillHelper.isGearFourth(player)
                 && !net.mcreator.voidcentury.feature.fruit.GomuGomuGigant.hasGigantEffect(player)
                 && net.mcreator.voidcentury.feature.passive.PassiveSkills.isOn(player, net.mcreator.voidcentury.feature.passive.PassiveSkills.RUBBER_WORLD);
    }

    /**
     * Lowest priority with receiveCanceled makes this run after other handlers, even ones that
     * already cancelled. It forces a zero damage multiplier whether or not the entity later
     * bounces.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_())
            return;
        // agachado: a queda segue normal
        if (entity.m_20162_())
            return;
        if (!isNearGear5Player(entity.m_9236_(), entity.m_20182_()))
            return;
        event.setDamageMultiplier(0);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!gear5Nearby)
            return;
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.m_5776_())
            return;

        // Airborne branch: it only records data, and the bounce is decided on the first grounded
        // tick.
        if (!entity.m_20096_()) {
            // voando (habilidade de voo) não é queda: não marca, nem quica ao pousar
            if (entity instanceof Player fp && fp.m_150110_().f_35935_) {
                fallStates.remove(entity);
                return;
            }
            BounceState state = fallStates.get(entity);
            // The peak starts at the first airborne Y and only rises, so a jump before the fall is
            // measured from its top.
            if (state == null) {
                state = new BounceState();
                state.peakY = entity.m_20186_();
                fallStates.put(entity, state);
            } else if (entity.m_20186_() > state.peakY) {
                state.peakY = entity.m_20186_();
            }
            // Vertical motion is negated, so downward speed is positive; upward ticks give
            // negatives and cannot lower the stored maximum, which starts at zero.
            state.peakFallSpeed = Math.max(state.peakFallSpeed, -entity.m_20184_().f_82480_);
            recordPosition(entity, state);
            return;
        }

        // Removing the record on landing makes each fall bounce at most once and starts the next
        // fall fresh.
        BounceState state = fallStates.remove(entity);
        if (state == null)
            return;
        // Counts the landing tick's horizontal step toward the drift as well.
        recordPosition(entity, state);

        double fallen = state.peakY - entity.m_20186_();
        // Example: a 1.5-block drop is ignored. So is any drop whose fastest downward speed stayed
        // under 0.4 per tick.
        if (fallen < minFallDistance || state.peakFallSpeed < minBounceSpeed)
            return;
        // agachado não quica
        boolean sneaking = entity.m_20162_();
        // The range is re-checked at landing because the entity may have drifted away from the
        // rubber player during the fall. logBounce runs first, so failed checks are logged too.
        boolean riderWithRubber = !sneaking && isNearGear5Player(level, entity.m_20182_());
        logBounce(entity, fallen, state.peakFallSpeed, sneaking, riderWithRubber);
        if (!riderWithRubber)
            return; // sem borracha perto, não quica
        // Drift is the largest horizontal step of one tick, so the entity keeps its sideways speed
        // through the bounce.
        applyBounce(entity, bounceStrength((float) fallen), state.driftX, state.driftZ);
    }

    /**
     * Keeps whichever per-tick step has the largest squared length; the first call only seeds the
     * last position.
     */
    private static void recordPosition(Entity entity, BounceState state) {
        if (state.hasLastPosition) {
            double dx = entity.m_20185_() - state.lastX;
            double dz = entity.m_20189_() - state.lastZ;
            if (dx * dx + dz * dz > state.driftX * state.driftX + state.driftZ * state.driftZ) {
                state.driftX = dx;
                state.driftZ = dz;
            }
        }
        state.lastX = entity.m_20185_();
        state.lastZ = entity.m_20189_();
        state.hasLastPosition = true;
    }

    // força do quique proporcional à queda: cresce de baseBounce (em minFallDistance)
    // até bounceLimit (em maxFallDistance); acima do limite usa a força máxima.
    private static double bounceStrength(float fallen) {
        // Example: fallen 16 gives t = (16 - 2) / 28 = 0.5 and strength 0.55 + 0.5 * 0.65 = 0.875.
        // A fall of 40 clamps to 30, so t = 1 and the strength is 1.2.
        float t = (Mth.m_14036_(fallen, minFallDistance, maxFallDistance) - minFallDistance)
                / (maxFallDistance - minFallDistance);
        return baseBounce + t * (bounceLimit - baseBounce);
    }

    private static void applyBounce(Entity entity, double upSpeed, double driftX, double driftZ) {
        entity.m_20334_(driftX, upSpeed, driftZ);
        entity.f_19812_ = true;
        entity.f_19789_ = 0;
        // Server players are also sent the new motion directly, so their own client applies the
        // launch at once.
        if (entity instanceof ServerPlayer sp) {
            sp.f_19864_ = true;
            sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
        }
        playBounceEffect(entity.m_9236_(), entity.m_20182_(), (float) upSpeed);
    }

    private static void logBounce(Entity entity, double fallen, double fallSpeed, boolean sneaking, boolean riderWithRubber) {
        // Only players are logged, and only when the Gear check or the rubber field holds, which
        // keeps ordinary mob landings out of the log.
        if (!(entity instanceof Player actor))
            return;
        boolean matchesGear5 = PlayerSkillHelper.isGearFourth(actor);
        if (!matchesGear5 && !riderWithRubber)
            return;
        VoidCenturyMod.LOGGER.info(
                "[borracha] queda={} velocidade={} agachado={} campo={} passiva={} gear5={}",
                String.format("%.1f", fallen),
                String.format("%.2f", fallSpeed),
                sneaking,
                riderWithRubber,
                net.mcreator.voidcentury.feature.passive.PassiveSkills.isOn(actor, net.mcreator.voidcentury.feature.passive.PassiveSkills.RUBBER_WORLD),
                matchesGear5);
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only block hits ricochet; hits on entities go through untouched.
        if (!(event.getRayTraceResult() instanceof BlockHitResult blockHit))
            return;
        Projectile projectile = event.getProjectile();
        Level level = projectile.m_9236_();
        if (level.m_5776_())
            return;

        if (!isNearGear5Player(level, projectile.m_20182_()))
            return;

        Vec3 velocity = projectile.m_20184_();
        Vec3 normal = Vec3.m_82528_(blockHit.m_82434_().m_122436_());
        double dot = velocity.m_82526_(normal);
        // Mirror reflection v - 2(v·n)n scaled by 0.6. Example: velocity (0, -1, 0) on a top face
        // with normal (0, 1, 0) gives dot -1, so the bounce is (0, 1, 0), scaled to (0, 0.6, 0).
        Vec3 bounced = velocity.m_82546_(normal.m_82490_(2.0 * dot)).m_82490_(bounceDamping);
        // A ricochet slower than 0.15 is dropped, and the normal impact happens instead.
        if (bounced.m_82553_() < minSpeedStop)
            return;

        // Cancelling stops the vanilla impact handling. The projectile is then placed 0.1 out
        // along the normal so it does not start inside the block.
        event.setCanceled(true);
        projectile.m_146884_(blockHit.m_82450_().m_82549_(normal.m_82490_(0.1)));
        projectile.m_20256_(bounced);
        projectile.f_19812_ = true;
        playBounceEffect(level, blockHit.m_82450_(), 0.4F);
    }

    /**
     * Compares squared distances, avoiding a square root, and only considers players in the given
     * level. It returns at the first player in range who passes canBounce.
     */
    private static boolean isNearGear5Player(Level level, Vec3 pos) {
        double rangeSq = maxBounceRange * maxBounceRange;
        for (Player candidate : level.m_6907_()) {
            if (candidate.m_20182_().m_82557_(pos) > rangeSq)
                continue;
            if (canBounce(candidate))
                return true;
        }
        return false;
    }

    private static void playBounceEffect(Level level, Vec3 pos, float strength) {
        // Only a server level can broadcast the sound and particles; on a client level this does
        // nothing.
        if (!(level instanceof ServerLevel sl))
            return;
        // Example: strength 0.4 gives volume 0.64 and pitch 1.02. Strength 1.2 caps the volume at
        // 1.0, with pitch 1.26.
        float volume = Math.min(1.0F, 0.4F + strength * 0.6F);
        sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12390_, SoundSource.PLAYERS, volume, 0.9F + strength * 0.3F);
        sl.m_8767_(ParticleTypes.f_123753_, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 12, 0.3, 0.05, 0.3, 0.02);
    }

}
