package net.mcreator.voidcentury.feature.sky;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Enquanto voce esta em Skypiea um contador corre. Quando ele acaba, o Enel aparece
 * perto de voce com atributos reforcados.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class SkypieaEnel {

    /** Distancia maxima do jogador em que o Enel aparece. */
    private static final int spawnMaxDistance   = 15;
    /** Distancia minima do jogador em que o Enel aparece. */
    private static final int spawnMinDistance   = 6;
    /**
     * After this many failed random positions the spawn is abandoned for this visit; the timer is
     * not restarted.
     */
    private static final int spawnAttemptLimit = 12;

    /**
     * Entity from another mod's namespace; if it is not registered, spawnEnel only logs and
     * returns.
     */
    private static final ResourceLocation enelEntityId = new ResourceLocation("minepiece", "enel");

    /** jogador -> ticks passados em Skypiea (-1 = Enel ja chegou/encerrado). */
    private static final Map<UUID, Integer> playerTimers = new WeakHashMap<>();

    /** Marcador do contador "encerrado". */
    private static final int inactiveMarker = -1;

    /** Multiplicador de vida maxima. */
    private static final double healthBonus       = 4.0;
    /** Multiplicador de dano de ataque. */
    private static final double damageBonus       = 2.5;
    /** Multiplicador de velocidade de movimento. */
    private static final double speedBonus        = 1.35;
    /** Bonus de armadura somado. */
    private static final double armorBonus       = 12.0;
    /** Bonus de resistencia da armadura somado. */
    private static final double toughnessBonus   = 8.0;
    /** Bonus de alcance de perseguicao somado. */
    private static final double followRangeBonus  = 32.0;

    /** Se o contador do jogador ainda corre, adianta-o para que o Enel chegue no proximo tick. */
    public static boolean skipWait(ServerPlayer player) {
        // Returns false when there is no timer or it is already finished, so the Enel is never
        // brought twice this way.
        Integer current = playerTimers.get(player.m_20148_());
        if (current != null && current != inactiveMarker) {
            // MAX_VALUE - 1 so the next increment reaches MAX_VALUE without overflowing to
            // negative.
            playerTimers.put(player.m_20148_(), Integer.MAX_VALUE - 1);
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        // Timers and spawns are server-side only.
        if (event.player.m_9236_().m_5776_())
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;

        boolean inSkypiea = player.m_9236_().m_46472_() == SkyTravel.skyLevelKey;
        if (!inSkypiea) {
            // Leaving Skypiea resets the timer, so each new visit counts down from zero; the
            // client is told to hide the countdown.
            if (playerTimers.remove(player.m_20148_()) != null) {
                CountdownPacket.sendToPlayer(player, inactiveMarker);
                clearVisitor(player);
            }
            return;
        }

        // Absence means a fresh visit starting at zero; the marker -1 means the Enel already came
        // and nothing more happens until the player leaves.
        int current = playerTimers.getOrDefault(player.m_20148_(), 0);
        if (current == inactiveMarker)
            return;
        current++;

        if (current < CommonConfig.getCooldownSeaD()) {
            playerTimers.put(player.m_20148_(), current);
            // The countdown is sent on the first tick and then once a second (every 20 ticks) to
            // limit packets.
            if (current % 20 == 0 || current == 1) {
                CountdownPacket.sendToPlayer(player, CommonConfig.getCooldownSeaD() - current);
            }
            return;
        }

        // Set to the marker before spawning, so a failed spawn is not retried during this visit.
        playerTimers.put(player.m_20148_(), inactiveMarker);
        CountdownPacket.sendToPlayer(player, inactiveMarker);

        // Um Enel por grupo enquanto alguem do grupo continuar em Skypiea.
        if (!visitedPlayers.add(PlayerSkillHelper.getCrewNameOrUuid(player)))
            return;
        // If another crew member already triggered the Enel, this player only gets the timer
        // ended.
        spawnEnel(player);
    }

    /** Logging out ends the visit as leaving does, so the group may get the Enel again on the next visit. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && playerTimers.remove(player.m_20148_()) != null)
            clearVisitor(player);
    }

    /** Grupos que ja receberam o Enel nesta visita a Skypiea. */
    private static final Set<String> visitedPlayers = new HashSet<>();

    /**
     * Libera o grupo do jogador para uma nova visita do Enel quando nenhum outro
     * jogador do mesmo grupo continua em Skypiea.
     */
    private static void clearVisitor(ServerPlayer player) {
        String visitor = PlayerSkillHelper.getCrewNameOrUuid(player);
        // The player leaving is skipped because they may still be listed in Skypiea during this
        // tick.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other == player || other.m_9236_().m_46472_() != SkyTravel.skyLevelKey)
                continue;
            if (visitor.equals(PlayerSkillHelper.getCrewNameOrUuid(other)))
                return; // outro membro do grupo ainda esta em Skypiea
        }
        visitedPlayers.remove(visitor);
    }

    private static void spawnEnel(ServerPlayer player) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(enelEntityId);
        if (type == null) {
            VoidCenturyMod.LOGGER.warn("Entidade {} nao existe — ninguem vem visitar Skypiea", enelEntityId);
            return;
        }
        ServerLevel level = player.m_284548_();
        BlockPos spawnPos = findSpawnPos(level, player);
        if (spawnPos == null)
            return;

        // The spawn position is the open block above the ground found by findSpawnPos.
        net.minecraft.world.entity.Entity spawned = type.m_262496_(level, spawnPos, MobSpawnType.EVENT);
        if (spawned == null)
            return;

        buffEnel(spawned);

        player.m_5661_(Component.m_237115_("voidcentury.message.enel_arrives"), false);
    }

    /** UUIDs fixos dos modificadores — re-aplicar o mesmo UUID substitui, nunca empilha. */
    private static final UUID healthModifierId       = UUID.fromString("5e5e1a00-0000-4000-8000-000000000001");
    /**
     * Fixed IDs make buffEnel repeatable: the old modifier with the same ID is removed before
     * adding.
     */
    private static final UUID damageModifierId       = UUID.fromString("5e5e1a00-0000-4000-8000-000000000002");
    private static final UUID speedModifierId        = UUID.fromString("5e5e1a00-0000-4000-8000-000000000003");
    private static final UUID armorModifierId        = UUID.fromString("5e5e1a00-0000-4000-8000-000000000004");
    private static final UUID toughnessModifierId    = UUID.fromString("5e5e1a00-0000-4000-8000-000000000005");
    private static final UUID knockbackModifierId    = UUID.fromString("5e5e1a00-0000-4000-8000-000000000006");
    private static final UUID followModifierId       = UUID.fromString("5e5e1a00-0000-4000-8000-000000000007");

    /**
     * Reforca os atributos do Enel via modificadores, cura a vida ate o novo maximo
     * e torna-o persistente. Idempotente.
     */
    public static void buffEnel(Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;

        applyMultiplierModifier(living, Attributes.f_22276_, healthModifierId, "voidcentury_enel_health", healthBonus);
        applyMultiplierModifier(living, Attributes.f_22281_, damageModifierId, "voidcentury_enel_damage", damageBonus);
        // Multipliers use MULTIPLY_TOTAL with mult - 1; e.g. 4.0 for health adds +300%, so 20 → 80
        // with no other modifiers.
        applyMultiplierModifier(living, Attributes.f_22279_, speedModifierId, "voidcentury_enel_speed", speedBonus);
        applyAddModifier(living, Attributes.f_22284_, armorModifierId, "voidcentury_enel_armor", armorBonus);
        applyAddModifier(living, Attributes.f_22285_, toughnessModifierId, "voidcentury_enel_tough", toughnessBonus);
        applyAddModifier(living, Attributes.f_22277_, followModifierId, "voidcentury_enel_follow", followRangeBonus);
        // Adds 1.0 to knockback resistance; the attribute is capped at 1, so knockback is fully
        // resisted.
        applyAddModifier(living, Attributes.f_22278_, knockbackModifierId, "voidcentury_enel_knock", 1.0);

        // Cura ate a vida maxima ja modificada e torna o mob persistente.
        living.m_21153_(living.m_21233_());
        // Persistence keeps the Enel from despawning when players move away.
        if (living instanceof Mob mob)
            mob.m_21530_();

        VoidCenturyMod.LOGGER.info("[enel] o deus do trovao chegou com {} de vida", Math.round(living.m_21233_()));
    }

    /** Modificador multiplicativo: {@code total * mult}. Re-aplica pelo UUID fixo (substitui). */
    private static void applyMultiplierModifier(LivingEntity living, Attribute attr, UUID id, String name, double mult) {
        applyModifier(living, attr, id, name, mult - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** Modificador aditivo: soma um bonus fixo. Re-aplica pelo UUID fixo (substitui). */
    private static void applyAddModifier(LivingEntity living, Attribute attr, UUID id, String name, double amount) {
        applyModifier(living, attr, id, name, amount, AttributeModifier.Operation.ADDITION);
    }

    private static void applyModifier(LivingEntity living, Attribute attr, UUID id, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = living.m_21051_(attr);
        // Entities without this attribute are skipped instead of failing.
        if (inst == null)
            return;
        inst.m_22120_(id); // remove o modificador antigo desta marca, se houver
        inst.m_22125_(new AttributeModifier(id, name, amount, op));
    }

    private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        for (int attempt = 0; attempt < spawnAttemptLimit; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // 6 to 15 blocks, matching spawnMinDistance and spawnMaxDistance, which are not read
            // here.
            double distance = 6.0 + random.m_188500_() * 9.0;
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * distance);
            // Loads the chunk first so the heightmap query sees real terrain.
            level.m_6325_(x >> 4, z >> 4);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isValidSpawn(level, pos))
                return pos;
        }
        VoidCenturyMod.LOGGER.info("[enel] nao achei chao perto de {} em Skypiea", player.m_7755_().getString());
        return null;
    }

    public static boolean isValidSpawn(Level level, BlockPos pos) {
        // Needs a block with a collision shape below and two empty ones for the body; any
        // non-empty shape counts as ground.
        return !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_();
    }
}
