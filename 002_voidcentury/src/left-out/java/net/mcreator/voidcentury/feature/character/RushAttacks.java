package net.mcreator.voidcentury.feature.character;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.SkillLockNotifier;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ataques de investida (Sanzen Sekai e soco direito) que avancam na direcao
 * horizontal da camera. Quando dois se encontram, os dois param e comeca um
 * choque de Haoshoku.
 *
 * O movimento anda tick a tick pela fila de trabalho do servidor.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RushAttacks {

    private static final double damage = 26.0;
    private static final int durationTicks = 10;

    private static final double pushForce = 1.1;
    private static final double hitRange = 2.5;

    private static final double clashRange = 4.5;

    private static final int chargeMax = 30;
    private static final double damageScale = 1.7;
    private static final double maxScale = 1.8;
    private static final double slowFactor = 0.45;
    private static final int energyLimit = 400;

    private static final int sanzenId = 11;
    private static final int punchId = 12;

    /**
     * At most one rush per player UUID; a new rush replaces the old entry.
     */
    private static final Map<UUID, RushState> activeRushes = new HashMap<>();

    /**
     * Cresce linear de 1x (0%) a maxScale (100%).
     */
    static double scaleByStrength(float charge, double maxScale) {
        // Charge 0 gives 1.0 and charge 1 gives maxScale, e.g. 0.5 with 1.8 gives 1.4.
        return 1.0 + charge * (maxScale - 1.0);
    }

    static final class RushState {
        final ServerPlayer owner;
        final Vec3 direction;
        final Set<UUID> hitEntities = new HashSet<>();
        final float strength;
        int ticksLeft;

        RushState(ServerPlayer owner, Vec3 direction, float strength) {
            this.owner = owner;
            this.direction = direction;
            this.strength = strength;
            // Carregado dura mais
            this.ticksLeft = (int) (durationTicks * scaleByStrength(strength, maxScale));
        }
    }

    @FunctionalInterface
    interface RushAction {
        void run(LevelAccessor level, ServerPlayer player, float charge);
    }

    private RushAttacks() {
    }

    // --- Acoes ---

    public static void performSanzenSekai(LevelAccessor level, ServerPlayer player, float charge) {
        CombatUtil.applyAnimation(level, player, CombatUtil.AttackAnimation.SANZEN_SEKAI_2);
        CombatUtil2.playSound(player, SoundEvents.f_12317_, 1.5F, 0.8F - charge * 0.2F);
        startRush(player, charge);
    }

    public static void performPunchRight(LevelAccessor level, ServerPlayer player, float charge) {
        CombatUtil.applyAnimation(level, player, CombatUtil.AttackAnimation.PUNCH_RIGHT);
        CombatUtil2.playSound(player, SoundEvents.f_12314_, 1.5F, 0.7F - charge * 0.2F);
        startRush(player, charge);
    }

    private static void startRush(ServerPlayer player, float charge) {
        // Flui na dire\u00e7\u00e3o da camera, mas SEMPRE no eixo horizontal (sem
        // afundar para baixo nem colar no teto ao olhar para cima/baixo).
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 dir = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part; +Z is used so normalizing
        // never divides by zero.
        if (dir.m_82556_() < 0.0001) {
            dir = new Vec3(0.0, 0.0, 1.0);
        }
        RushState state = new RushState(player, dir.m_82541_(), charge);
        activeRushes.put(player.m_20148_(), state);
        // The first step runs a tick later, after the animation and sound have started.
        VoidCenturyMod.queueServerWork(1, () -> tickRush(state));
    }

    /**
     * Carrega o golpe enquanto a tecla esta pressionada; ao soltar (ou ao
     * atingir o limite de carga) dispara a acao com a forca (0..1), que escala
     * o impulso, o dano e o alcance.
     */
    private static boolean tryRush(LevelAccessor level, ServerPlayer player, RushAction action) {
        double charge = PlayerSkills.incrementCharge(player);

        // Atingiu o limite OU soltou a tecla: dispara com a forca atual
        if (!PlayerSkills.isPressingZ(player) || charge >= chargeMax) {
            PlayerSkills.resetSkill(player);
            // Skill state is reset before the action so the charge does not carry into the next
            // activation.
            action.run(level, player, (float) Math.min(1.0, charge / chargeMax));
            return true;
        }

        // Ainda carregando: desacelera, brilha e toca som
        applyRushStep(player, charge);
        return true;
    }

    /**
     * Carga de um tick: desacelera o usuario na horizontal, solta particulas e
     * som e atualiza a barra.
     */
    private static void applyRushStep(ServerPlayer player, double charge) {
        float t = (float) (charge / chargeMax);

        Vec3 v = player.m_20184_();
        player.m_20334_(v.f_82479_ * slowFactor, v.f_82480_, v.f_82481_ * slowFactor);
        // Marca para sincronizar a velocidade com o cliente
        player.f_19864_ = true;

        // Particulas crescem conforme carrega
        if (player.m_9236_() instanceof ServerLevel sl) {
            Vec3 trEye = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
            CombatUtil2.spawnParticles(sl, MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(),
                    trEye, 2 + (int) (t * 6), 0.5 + t, 0.01);
        }

        // Som a cada 5 de carga, mais agudo conforme carrega
        if ((int) charge % 5 == 0) {
            CombatUtil2.playSound(player, SoundEvents.f_144243_, 0.6F, 0.5F + t);
        }

        // Atualiza a barra com a carga restante
        PlayerSkills.setChargeBar(player, (int) (chargeMax - charge) + 1);
    }

    private static void tickRush(RushState state) {
        ServerPlayer owner = state.owner;
        // Stops for a removed or dead owner, when time runs out, or when this state was ended or
        // replaced; stopping removes only this state from the map.
        if (owner.m_213877_() || !owner.m_6084_() || state.ticksLeft <= 0
                || activeRushes.get(owner.m_20148_()) != state) {
            endRush(state);
            return;
        }

        state.ticksLeft--;
        pushPlayer(owner, state.direction);
        spawnShockwave(owner);

        // A clash ends both rushes, so this step deals no damage and schedules no next tick.
        if (checkClash(state)) {
            return;
        }

        // Hitbox e Força
        // O RANGE AUMENTA um pouco, e o DANO aumenta MUITO em FORÇA
        double currentRange = hitRange * scaleByStrength(state.strength, 1.25);

        for (LivingEntity target : CombatUtil2.findTargetsNear(owner, owner.m_20182_(), currentRange)) {
            // Each target is hit at most once per rush even though the range is checked every
            // tick.
            if (!state.hitEntities.add(target.m_20148_())) {
                continue; // ja foi atingido neste dash
            }
            CombatUtil2.applyStrike(owner, target, damage * scaleByStrength(state.strength, damageScale));
            CombatUtil2.launchTowards(target, owner.m_20182_(), pushForce * scaleByStrength(state.strength, 1.5), 0.50);
        }

        VoidCenturyMod.queueServerWork(1, () -> tickRush(state));
    }

    private static void pushPlayer(ServerPlayer player, Vec3 direction) {
        // Preserva a velocidade vertical (a gravidade continua atuando)
        double y = player.m_20184_().f_82480_;
        player.m_20334_(direction.f_82479_ * pushForce, y, direction.f_82481_ * pushForce);
        player.f_19864_ = true;
        // Sends the motion packet right away so the client sees the push this tick.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        // Resets fall distance so the dash does not build fall damage.
        player.m_183634_();
    }

    private static void spawnShockwave(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel sl) {
            // VARRE NA ALTURA DO PEITO
            Vec3 shWaveEye = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
            CombatUtil2.spawnParticles(sl, MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(),
                    shWaveEye, 4, 0.5, 0.02);
            CombatUtil2.spawnParticles(sl, MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(),
                    shWaveEye, 6, 0.6, 0.03);
        }
    }

    /**
     * Procura outro rush proximo no mesmo mundo. Retorna true se houve o clash
     * (e encerra os dois rushes).
     */
    private static boolean checkClash(RushState state) {
        for (RushState other : activeRushes.values()) {
            // Skips itself and any older rush entry left behind by the same owner.
            if (other == state || other.owner == state.owner) {
                continue;
            }
            if (other.owner.m_9236_() != state.owner.m_9236_()) {
                continue;
            }
            if (other.owner.m_20270_(state.owner) > clashRange) {
                continue;
            }
            if (!PlayerSkills.canPvp(state.owner, other.owner)) {
                continue;
            }

            resolveClash(state, other);
            return true;
        }
        return false;
    }

    /**
     * Encerra os dois rushes, zera o impulso de ambos e inicia o choque de
     * Haoshoku entre os dois.
     */
    private static void resolveClash(RushState state, RushState other) {
        endRush(state);
        endRush(other);

        // Cancelam os momentuns proprios.
        state.owner.m_20256_(Vec3.f_82478_);
        other.owner.m_20256_(Vec3.f_82478_);

        HaoshokuClash.startClash(state.owner, other.owner);
    }

    private static void endRush(RushState state) {
        // Removes only if the map still holds this exact state, so ending an old rush never drops
        // the owner's newer one.
        activeRushes.remove(state.owner.m_20148_(), state);
    }

    // --- Ativacoes ---
    public static boolean tryActivateSanzen(LevelAccessor level, Entity entity) {
        return tryActivate(level, entity, sanzenId, RushAttacks::performSanzenSekai);
    }

    public static boolean tryActivatePunch(LevelAccessor level, Entity entity) {
        return tryActivate(level, entity, punchId, RushAttacks::performPunchRight);
    }

    private static boolean tryActivate(LevelAccessor level, Entity entity, int skillId, RushAction action) {
        if (!(entity instanceof ServerPlayer player)) {
            return false;
        }
        // Fires only when the stored skill progress matches this attack's id (11 or 12).
        if ((int) PlayerSkills.getSkillProgress(entity) != skillId) {
            return false;
        }
        // Exige o requisito de desbloqueio (1.000.000.000)
        if (!SkillLockNotifier.meetsRequirement(player, 1E09)) {
            return false;
        }
        return tryRush(level, player, action);
    }

    /**
     * Limpa o estado num logout (nunca fica um dash orfao vagando).
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        clearRush(event.getEntity());
    }

    public static void clearRush(Entity entity) {
        if (entity instanceof Player player) {
            SkillLockNotifier.clearLock(player);
            // Removing the entry makes an already queued tick stop the rush when it runs.
            activeRushes.remove(player.m_20148_());
        }
    }
}
