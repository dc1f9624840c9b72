package net.mcreator.voidcentury.feature.bounty;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Limite global das recompensas do mundo, guardado em Berries.
 *
 * <p>Comandos:</p>
 * <ul>
 *   <li>{@code /voidcenturybounty} — mostra o limite atual.</li>
 *   <li>{@code /voidcenturybounty add <jogadores> <valor>} — soma Berries ao bounty atual,
 *       respeitando o limite.</li>
 *   <li>{@code /voidcenturybounty set limit <valor>} — redefine o limite.</li>
 * </ul>
 *
 * <p>O limite e espelhado no {@code GameRule} do minepiece (em pontos de
 * {@link #BERRIES_PER_POINT} Berries) e no limite de cada jogador online. Os ranques de
 * {@link #LIMIT_RAISING_RANKS} liberam o teto {@link #UNLOCKED_LIMIT}.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class BountyLimit {

    /** Os campos de bounty do minepiece guardam milhares de Berries. */
    private static final double BERRY_SCALE = 1000.0;
    /** Berries por ponto do GameRule de limite do minepiece. */
    private static final double BERRIES_PER_POINT = 1e8;
    /**
     * Limit reapplication period; at 20 ticks per second, 100 ticks is 5 seconds.
     */
    private static final int INTERVAL = 100; // ticks (5s)
    /** Ranques que liberam o limite total. */
    private static final Set<String> LIMIT_RAISING_RANKS = Set.of(
            "voidcentury:rank/fleet_admiral",
            "voidcentury:rank/pirate_king",
            "voidcentury:rank/supreme_commander",
            "voidcentury:rank/yonko",
            "voidcentury:rank/admiral",
            "voidcentury:rank/chief_of_staff");

    /** Teto total liberado pelo ranque. */
    private static final double UNLOCKED_LIMIT = 50e9;

    /** Nome do arquivo de dados salvos do limite. */
    private static final String ID = "voidcentury_bounty_limit";

    /**
     * Counts server ticks across the whole process, not per world; only its remainder modulo
     * INTERVAL matters.
     */
    private static int counter = 0;

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        VoidCenturyMod.LOGGER.info("[bounty] registrando /voidcenturybounty (selecao {})", event.getCommandSelection());

        // Bare command is a read open to everyone; the add and set branches below require
        // permission level 2.
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_("voidcenturybounty")
                .executes(context -> {
                    // leitura: devolve o limite vigente (em Berries)
                    MinecraftServer server = context.getSource().m_81377_();
                    // A stored 0 means the limit was never set, so the message reports it as unset
                    // rather than showing the GameRule fallback.
                    double current = state(server).berries;
                    context.getSource().m_288197_(
                            () -> current > 0
                                    ? Component.m_237110_("voidcentury.command.bounty_limit_is",
                                    String.format("%,.0f", current))
                                    : Component.m_237115_("voidcentury.command.bounty_limit_unset"), false);
                    return 1;
                })
                .then(Commands.m_82127_("add").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("jogadores", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("valor", DoubleArgumentType.doubleArg())
                                        .executes(context -> {
                                            // The value is not bounded here: negatives subtract
                                            // from the bounty, and addBounty clamps the result to
                                            // the range 0 to cap.
                                            double berries = DoubleArgumentType.getDouble(context, "valor");
                                            Collection<ServerPlayer> targets = EntityArgument.m_91477_(context, "jogadores");
                                            for (ServerPlayer target : targets) {
                                                addBounty(target, berries);
                                            }
                                            int count = targets.size();
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237110_("voidcentury.command.bounty_added",
                                                            String.format("%,.0f", berries), count), true);
                                            // Returns the number of targets, so a selector
                                            // matching nobody yields 0 but still sends the
                                            // feedback.
                                            return count;
                                        }))))
                .then(Commands.m_82127_("set").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("limit")
                                .then(Commands.m_82129_("valor", DoubleArgumentType.doubleArg(0.0))
                                        .executes(context -> {
                                            // The argument has a minimum of 0.0; setting 0 returns
                                            // the world to the unset state, where capFor falls
                                            // back to the GameRule.
                                            double berries = DoubleArgumentType.getDouble(context, "valor");
                                            // Persists the limit and mirrors it immediately
                                            // instead of waiting for the next periodic tick.
                                            apply(context.getSource().m_81377_(), berries);
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237110_("voidcentury.command.bounty_limit_set",
                                                            String.format("%,.0f", berries)), true);
                                            return 1;
                                        }))));

        event.getDispatcher().register(command);

        VoidCenturyMod.LOGGER.info("[bounty] /voidcenturybounty na arvore: {}",
                event.getDispatcher().getRoot().getChild("voidcenturybounty") != null);
    }

    /**
     * Adiciona Berries ao bounty atual, limitado ao teto do servidor.
     * O minepiece guarda o bounty em milhares de Berries ({@link #BERRY_SCALE}).
     */
    public static void addBounty(ServerPlayer player, double berries) {
        // A player without minepiece variables counts as bounty 0, so the added value starts from
        // zero.
        double currentRefs = PlayerSkillHelper.getPlayerVariables(player).map(v -> v.PlayerBounty).orElse(0.0);
        double newRefs = currentRefs + berries / BERRY_SCALE;
        double cap = capFor(player.f_8924_);
        // Clamps in thousands: with a cap of 5e9 Berries, the most that can be stored is
        // 5,000,000; negative sums are clamped to 0.
        double refs = Math.max(0, Math.min(newRefs, cap / BERRY_SCALE));
        // grava arredondado para baixo
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerBounty = Math.floor(refs));
    }

    /** Limite ATUAL, em Berries: o proprio ou, sem ele, o do GameRule do minepiece. */
    public static double capFor(net.minecraft.server.MinecraftServer server) {
        // Without a server there is no limit, so the cap is 0 and addBounty stores 0.
        if (server == null) return 0;
        double ours = state(server).berries; // interno, em Berries
        // 0 = ainda nao definido: usa o GameRule do minepiece
        return ours > 0 ? ours
                : server.m_129900_().m_46215_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT) * BERRIES_PER_POINT;
    }

    /** Ranques de alto nivel liberam o teto. */
    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        // Compares the full advancement id, namespace included, with the rank set.
        if (!LIMIT_RAISING_RANKS.contains(event.getAdvancement().m_138327_().toString())) return;
        net.minecraft.server.MinecraftServer server = event.getEntity().m_20194_();
        if (server == null) return;
        // Only raises the limit: a limit already at or above UNLOCKED_LIMIT, including one set
        // higher by command, is never lowered.
        if (state(server).berries >= UNLOCKED_LIMIT) return; // ja liberado, nada a fazer
        // Sets the limit for the whole world, not just for the player who earned the rank.
        apply(server, UNLOCKED_LIMIT);
        VoidCenturyMod.LOGGER.info("[bounty] {} alcancou {} — teto do mundo em {} Berries",
                event.getEntity().m_7755_().getString(), event.getAdvancement().m_138327_(),
                String.format("%,.0f", UNLOCKED_LIMIT));
        // Announces to every online player; the false flag sends it as a system chat message, not
        // an action bar message.
        server.m_6846_().m_240416_(
                Component.m_237110_("voidcentury.message.bounty_limit_unlocked",
                        event.getEntity().m_7755_(), String.format("%,.0f", UNLOCKED_LIMIT)), false);
    }

    /**
     * Single place where the limit is changed, keeping the saved state, the GameRule and the
     * online players consistent.
     */
    private static void apply(net.minecraft.server.MinecraftServer server, double berries) {
        if (server == null) return;
        state(server).set(berries); // tambem marca para persistir
        // 0 = nao definido: o GameRule volta a ser a fonte do limite e fica como esta
        if (berries <= 0) return;

        // espelha no GameRule do minepiece e no limite de cada jogador online
        writeGameRule(server, berries);

        // Only online players are updated here; players who log in later are covered by the
        // periodic tick.
        for (Player player : server.m_6846_().m_11314_()) {
            write(player, berries);
        }
    }

    /**
     * Mantem o GameRule do minepiece ({@code bounty_limit}, em pontos) no limite unico.
     * Conversao: Berries / {@link #BERRIES_PER_POINT}, arredondado para cima, minimo 1.
     */
    private static void writeGameRule(net.minecraft.server.MinecraftServer server, double berries) {
        // Example: 50e9 Berries / 1e8 = 500 points; 1.5e8 gives 2. A minimum of 1 keeps a limit of
        // 0 from writing 0 points.
        int points = (int) Math.max(1, Math.ceil(berries / BERRIES_PER_POINT));
        GameRules.IntegerValue rule = server.m_129900_().m_46170_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT);
        // Writes only when the value changes, avoiding a rule update every interval.
        if (rule.m_46288_() != points) rule.m_151489_(points, server);
    }

    /** Reaplica o limite ao GameRule e a todos os jogadores a cada {@link #INTERVAL} ticks. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, in the END phase; without this check the counter would advance twice
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (++counter % INTERVAL != 0) return;
        net.minecraft.server.MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        double berries = state(server).berries; // interno, em Berries
        // While no limit is set, the GameRule is left as is, because it is then the source of the
        // limit.
        if (berries <= 0) return;
        writeGameRule(server, berries);
        for (Player player : server.m_6846_().m_11314_()) write(player, berries);
    }

    private static void write(Player player, double berries) {
        // Example: 50e9 Berries becomes 50,000,000 in the minepiece field.
        double stored = berries / BERRY_SCALE; // conversao: campo do minepiece esta em milhares de Berries
        double current = PlayerSkillHelper.getPlayerVariables(player).map(v -> v.PlayerBountyLimit).orElse(0.0);
        // Exact comparison is enough because the stored value comes from this same division; it
        // skips redundant writes.
        if (current == stored) return;
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerBountyLimit = stored);
    }

    /**
     * The data lives in the overworld storage, so there is a single limit for the whole server,
     * not one per dimension.
     */
    private static State state(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(State::load, State::new, ID);
    }

    /** Limite global salvo junto do overworld. */
    public static class State extends SavedData {
        /** Limite vigente, em Berries. 0 = nao definido (cai no GameRule). */
        private double berries;

        /**
         * A missing key reads as 0.0, which means no limit is set.
         */
        static State load(CompoundTag tag) {
            State state = new State();
            state.berries = tag.m_128459_("berries");
            return state;
        }

        /**
         * Marks the data as dirty; without this the new value would not be saved to disk.
         */
        void set(double value) {
            this.berries = value;
            m_77762_();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128347_("berries", berries);
            return tag;
        }
    }
}
