package net.mcreator.voidcentury.feature.fruit;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.FruitClaimData;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.VoidCenturyConfig;
import net.mcreator.voidcentury.ability.WorldRules;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Governa a posse das Akuma no Mi.
 *
 * <ul>
 *   <li>A cada {@value #syncInterval} ticks: registra qual fruta cada jogador online possui.</li>
 *   <li>A cada {@value #decayInterval} ticks: jogadores offline perdem a fruta se
 *       ficarem sem logar por mais dias que o configurado
 *       ({@link VoidCenturyConfig#getFruitDecayDays()}, 0 = desligado).</li>
 * </ul>
 *
 * Eventos:
 * <ul>
 *   <li>Login: registra a data; se a fruta decaiu, remove a fruta equipada e as
 *       copias ja reivindicadas por outros, e avisa o jogador.</li>
 *   <li>Bloqueio de copias extras que entram no mundo e do consumo de fruta ja tomada.</li>
 *   <li>Morte por outro jogador: a fruta equipada pode ser transferida ao killer.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class FruitEvents {

    /** Intervalo de registro da posse, em ticks. */
    private static final int syncInterval = 60;
    /**
     * Shared by the sync and decay checks; decay runs every 20th sync because 1200 is a multiple
     * of 60.
     */
    private static int tickCounter = 0;

    /** Intervalo da verificacao de decadencia offline, em ticks. */
    private static final int decayInterval = 1200;

    /**
     * Long, so days * MILLIS_PER_DAY is done in long math and does not overflow int for large day
     * counts.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // The counter grows before the check, so the decay test on tickCounter below sees the same
        // value.
        if (++tickCounter % syncInterval != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerLevel overworld = server.m_129783_();
        if (!WorldRules.isFruitLimitEnabled(overworld)) return;

        FruitClaimData data = FruitClaimData.get(overworld);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            String fruitKey = findClaimedFruitKey(player);
            UUID account = player.m_20148_();

            // A player holding a fruit claims it each sync. A player without one loses any claim,
            // so dropping the fruit frees it.
            if (fruitKey != null) {
                data.claim(fruitKey, account);
            } else {
                data.releaseClaim(account);
            }
        }

        if (tickCounter % decayInterval == 0) applyOfflineDecay(server, data);
    }

    /** Remove a reivindicacao de donos que ficaram offline por tempo demais. */
    private static void applyOfflineDecay(MinecraftServer server, FruitClaimData data) {
        int days = VoidCenturyConfig.getFruitDecayDays();
        // Zero or a negative value turns decay off.
        if (days <= 0) return;

        // Online players are passed in so they are never expired, however old their last recorded
        // time.
        Set<UUID> online = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            online.add(player.m_20148_());
        }

        int expired = data.expireOffline(online, System.currentTimeMillis(),
                days * MILLIS_PER_DAY);
        if (expired > 0) {
            VoidCenturyMod.LOGGER.info(
                    "{} dono(s) de Akuma no Mi perderam a fruta por {} dias offline",
                    expired, days);
        }
    }

    /**
     * Registra a data de login. Se a fruta do jogador decaiu, remove a fruta
     * equipada e as copias do inventario ja reivindicadas por outros, e avisa.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Last seen is updated before the decay check, so a returning player is seen as present
        // from now on.
        FruitClaimData data = FruitClaimData.get(player.m_284548_());
        data.updateLastSeen(player.m_20148_(), System.currentTimeMillis());
        if (!data.hasDecayed(player.m_20148_())) return;

        // Guarda o nome da fruta equipada antes de remove-la.
        ItemStack worn = PlayerSkills.getEquippedFruit(player);
        // The name is read before removal because the stack may be emptied by removeEquippedFruit.
        Component ownedName = worn.m_41619_() ? null : worn.m_41786_();

        PlayerSkills.removeEquippedFruit(player);
        // Only the main inventory is scanned; stacks whose fruit is now claimed by someone else
        // are emptied in place.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            String key = fruitKey(stack);
            if (key != null && data.isClaimedByOther(key, player.m_20148_())) {
                stack.m_41764_(0);
            }
        }

        // Two messages: one naming the lost fruit, one for when nothing was equipped.
        Component message = ownedName == null
                ? Component.m_237110_("voidcentury.message.fruit_decayed_none",
                        VoidCenturyConfig.getFruitDecayDays())
                : Component.m_237110_("voidcentury.message.fruit_decayed",
                        ownedName, VoidCenturyConfig.getFruitDecayDays());
        player.m_5661_(message.m_130940_(ChatFormatting.RED), false);
    }

    /** Salva a data de saida. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        FruitClaimData.get(player.m_284548_())
                .updateLastSeen(player.m_20148_(), System.currentTimeMillis());
    }

    // =====================================================================
    // BLOQUEIO DE COPIAS EXTRAS
    // =====================================================================
    /** Impede que entre no mundo um item de fruta ja reivindicada. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client levels are skipped; claims live only on the server.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        if (!WorldRules.isFruitLimitEnabled(event.getLevel())) return;

        String key = fruitKey(itemEntity.m_32055_());
        if (key == null) return;

        // The fruit check runs first so the cast and data lookup happen only for fruit items.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        FruitClaimData data = FruitClaimData.get(level);
        // A claim blocks the drop while its owner still holds the fruit, so a claimed fruit cannot
        // exist twice as a dropped item.
        if (data.isClaimed(key) && claimantHoldsFruit(level, data, key)) {
            event.setCanceled(true);
            VoidCenturyMod.LOGGER.debug("Bloqueada copia extra de {} (ja reivindicada)", key);
        }
    }

    // =====================================================================
    // BLOQUEIO DE CONSUMO
    // =====================================================================
    /** Impede comer uma fruta reivindicada por outro jogador. */
    @SubscribeEvent
    public static void onStartEating(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!WorldRules.isFruitLimitEnabled(level)) return;

        String fruit = fruitKey(event.getItem());
        if (fruit == null) return;

        FruitClaimData data = FruitClaimData.get(level);
        // The owner may still eat their own claimed fruit; only other players are blocked.
        if (data.isClaimedByOther(fruit, player.m_20148_())) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237115_("voidcentury.message.fruit_taken")
                    .m_130940_(ChatFormatting.RED), true);
        }
    }

    // =====================================================================
    // MORTE
    // =====================================================================
    /**
     * Se o jogador com fruta equipada for morto por outro jogador e a regra
     * permitir, a fruta passa ao killer.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;

        ItemStack worn = PlayerSkills.getEquippedFruit(victim);
        String fruitKey = fruitKey(worn);
        if (fruitKey == null) return;

        // Needs a player killer other than the victim and the steal rule on; otherwise the fruit
        // stays equipped.
        if (!(event.getSource().m_7639_() instanceof Player killer)
                || killer.m_20148_().equals(victim.m_20148_())
                || !WorldRules.isFruitStealEnabled(level)) {
            return;
        }

        transferFruit(victim, killer, worn, FruitClaimData.get(level));
    }

    /** Move a fruta equipada da vitima para o killer e avisa os dois. */
    private static void transferFruit(ServerPlayer victim, Player killer,
            ItemStack worn, FruitClaimData data) {
        // A one-item copy is taken before removal, so the original stack may be cleared without
        // losing the item given to the killer.
        ItemStack item = worn.m_41777_();
        item.m_41764_(1);
        String fruitKey = fruitKey(item);
        Component fruitName = item.m_41786_();

        PlayerSkills.removeEquippedFruit(victim);
        // The claim moves to the killer right away, so the victim's next sync cannot keep it.
        data.claim(fruitKey, killer.m_20148_());
        // If the killer's inventory is full, the fruit is dropped at their feet instead.
        if (!killer.m_150109_().m_36054_(item)) {
            killer.m_36176_(item, false);
        }

        killer.m_5661_(Component.m_237110_("voidcentury.message.fruit_stolen",
                        victim.m_5446_(), fruitName)
                .m_130940_(ChatFormatting.GOLD), false);
        victim.m_5661_(Component.m_237110_("voidcentury.message.fruit_lost",
                        fruitName, killer.m_5446_())
                .m_130940_(ChatFormatting.RED), false);
    }

    /** True unless an online claimant of the fruit no longer holds it. */
    private static boolean claimantHoldsFruit(ServerLevel level, FruitClaimData data, String key) {
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (data.isClaimedByOther(key, player.m_20148_())) continue;
            if (key.equals(fruitKey(PlayerSkills.getEquippedFruit(player)))) return true;
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (key.equals(fruitKey(stack))) return true;
            }
            return false;
        }
        return true;
    }

    /** Fruta equipada ou, se nao houver, a primeira fruta do inventario. */
    private static String findClaimedFruitKey(ServerPlayer player) {
        String worn = fruitKey(PlayerSkills.getEquippedFruit(player));
        if (worn != null) return worn;

        // Only the main inventory is searched; the first fruit found is the one claimed.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            String key = fruitKey(stack);
            if (key != null) return key;
        }
        return null;
    }

    /**
     * Chave de registro ({@code modid:path}) quando o item e uma Akuma no Mi, ou
     * {@code null} para qualquer outro item.
     */
    private static String fruitKey(ItemStack stack) {
        if (!PlayerSkills.isDevilFruit(stack)) return null;
        // Returns null when the item has no registry key, treating it like a non-fruit.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? null : key.toString();
    }
}
