/*
 * Spawns server-side particles and sounds for living entities while a numeric stage value stored
 * in their persistent data matches one of nine constants. Each server tick, onLivingTick reads the
 * stage and keeps a per-entity tick counter in a concurrent map keyed by UUID. It passes that
 * counter to spawnStageEffect, which picks one spawn method per stage. Each method uses the
 * counter to decide timing: some fire once, some repeat on even ticks, and some stop after a set
 * number of ticks. Entries leave the map when the stage no longer matches or the player logs out.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormParticleHandler {
private FormParticleHandler() {}
/**
 * Stages are compared with == against doubles read from persistent data, so only exact values
 * select an effect. Each ALT value shares its spawn method with its base value, while STAGE_FLASH,
 * STAGE_RISE and STAGE_BURST each have a method of their own.
 */
private static final double STAGE_PULSE = 256;
private static final double STAGE_PULSE_ALT = 1656;
private static final double STAGE_SPARKLE = 257;
private static final double STAGE_SPARKLE_ALT = 1657;
private static final double STAGE_FLASH = 259;
private static final double STAGE_SMOKE = 260;
private static final double STAGE_RISE = 269;
private static final double STAGE_BURST = 1660;
private static final double STAGE_SMOKE_ALT = 1665;
/**
 * A concurrent map is used because the entries are added and removed from event handlers. Each
 * value holds the last stage that was seen and the number of ticks spent in it.
 */
private static final Map<UUID, ParticleState> trackers = new ConcurrentHashMap<>();
static final class ParticleState {
double lastStage = 0;
int ticks = 0;
}
@SubscribeEvent
public static void onLivingTick(LivingEvent.LivingTickEvent event) {
LivingEntity entity = event.getEntity();
// Client levels fail this check, so particles and sounds are only sent from the server side.
if (!(entity.m_9236_() instanceof ServerLevel level)) return;
double stage = entity.getPersistentData().m_128459_(StringTable.getString(1276));
// A stage outside the nine values drops the tracker. If the entity later re-enters the same stage,
// the effect starts again from tick 0.
if (!isFormStage(stage)) {
trackers.remove(entity.m_20148_());
return;
}
// Tick counter restarts whenever the stage changes.
ParticleState state = trackers.computeIfAbsent(entity.m_20148_(), id -> new ParticleState());
if (state.lastStage != stage) {
state.lastStage = stage;
state.ticks = 0;
}
// The effect receives the counter before it is incremented. The first tick after a stage change is
// therefore 0, which is the only tick on which spawnPulse, spawnFlash and spawnBurst act.
spawnStageEffect(level, entity, stage, state.ticks);
state.ticks++;
}
@SubscribeEvent
public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
// Removing the entry here covers players whose ticks stop while they are still in a stage. For
// every other entity, the entry is only dropped when its stage stops matching.
trackers.remove(event.getEntity().m_20148_());
}
private static boolean isFormStage(double stage) {
return stage == STAGE_PULSE||stage == STAGE_PULSE_ALT
||stage == STAGE_SPARKLE||stage == STAGE_SPARKLE_ALT
||stage == STAGE_FLASH||stage == STAGE_SMOKE
||stage == STAGE_RISE||stage == STAGE_BURST
||stage == STAGE_SMOKE_ALT;
}
private static void spawnStageEffect(ServerLevel level, LivingEntity entity, double stage, int tick) {
if (stage == STAGE_PULSE||stage == STAGE_PULSE_ALT) spawnPulse(level, entity, tick);
else if (stage == STAGE_SPARKLE||stage == STAGE_SPARKLE_ALT) spawnSparkle(level, entity, tick);
else if (stage == STAGE_FLASH) spawnFlash(level, entity, tick);
else if (stage == STAGE_SMOKE||stage == STAGE_SMOKE_ALT) spawnSmoke(level, entity, tick);
else if (stage == STAGE_RISE) spawnRise(level, entity, tick);
else if (stage == STAGE_BURST) spawnBurst(level, entity, tick);
}
private static void spawnPulse(ServerLevel level, LivingEntity entity, int tick) {
// This fires once per stage entry, because ticks is reset to 0 only when the stage changes.
if (tick != 0) return;
Vec3 center = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.4)).m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.9F);
}
private static void spawnSparkle(ServerLevel level, LivingEntity entity, int tick) {
// On even ticks (0, 2, 4, …) two particles are spawned, for as long as the stage lasts.
if (tick % 2 != 0) return;
level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(),
entity.m_20186_()+0.2, entity.m_20189_(), 2,
0.2, 0.1, 0.2, 0.02);
}
private static void spawnFlash(ServerLevel level, LivingEntity entity, int tick) {
if (tick != 0) return;
Vec3 look = entity.m_20154_();
Vec3 front = entity.m_20182_().m_82549_(look.m_82490_(2.0)).m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
level.m_8767_(ParticleTypes.f_123797_, front.f_82479_, front.f_82480_, front.f_82481_, 14, 0.3, 0.3, 0.3, 0.05);
level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.3F);
}
private static void spawnSmoke(ServerLevel level, LivingEntity entity, int tick) {
// While channeling, three particles are spawned every third tick with no sound. Otherwise one
// particle and one sound are played on every tick from 0 through 40, which is 41 times, and the
// effect then stays silent.
if (EntityStates.isChanneling(entity)) {
if (tick % 3 == 0) {
level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_()+entity.m_20206_() * 0.5, entity.m_20189_(), 3, 0.4, 0.4, 0.4, 0.02);
}
return;
}
if (tick > 40) return;
level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_()+entity.m_20206_() * 0.5, entity.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.5F);
}
private static void spawnRise(ServerLevel level, LivingEntity entity, int tick) {
// This runs on even ticks from 0 to 20, which is 11 emissions. Each one is 0.6 higher per tick, so
// tick 20 sits 12 units above the base height. The sound plays only with the first emission.
if (tick % 2 != 0||tick > 20) return;
double y = entity.m_20186_()+entity.m_20206_()+tick * 0.6;
level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), y, entity.m_20189_(), 6, 0.15, 0.3, 0.15, 0.02);
if (tick == 0) level.m_6269_(null, entity, SoundEvents.f_12090_, SoundSource.PLAYERS, 0.8F, 1.4F);
}
private static void spawnBurst(ServerLevel level, LivingEntity entity, int tick) {
if (tick != 0) return;
// The 1.6 scale places the burst slightly further out than the 1.4 used by spawnPulse, and the
// same centre is used for both particle calls.
Vec3 center = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.6)).m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 16, 0.4, 0.4, 0.4, 0.08);
level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
}
}
