package net.mcreator.voidcentury.feature.world;

import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.ability.IslandRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No modo história do mundo One Piece, filtra os spawns naturais dos mobs dos mods
 * minepiece e hakminepiece no overworld. Dentro de uma ilha registada, só nascem os
 * mobs minepiece listados para essa ilha (além dos genéricos, sempre permitidos);
 * numa ilha sem lista, nenhum deles nasce.
 *
 * <p>Fora de qualquer ilha nada é filtrado.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HistorySpawns {

    /** Mobs genéricos do minepiece que nunca são filtrados. */
    private static final Set<String> MINEPIECE_SPAWN_EXCEPTIONS = Set.of(
            "marine", "pirate", "bandit",
            "corps_marine", "corps_pirates",
            "hiking_bear", "island_whale",
            "fighting_fish", "kungfu_jugon", "super_penguin", "bananawani",
            "girl_icecream");

    /** Mobs do minepiece que cada ilha aceita, pelo id da ilha. */
    private static final Map<String, Set<String>> ISLAND_MOBS = Map.ofEntries(
            entry("dawn_island", "monkey_d_garp"),
            entry("shimotsuki", "zoro_east_blue"),
            entry("shells_town", "morgan", "helmeppo", "zoro_east_blue"),
            entry("orange_town", "buggy", "cabaji", "richie", "chouchou"),
            entry("syrup_village", "kuro", "jango", "buchi", "sham"),
            entry("baratie", "krieg", "gin", "mihawk", "fullbody"),
            entry("arlong_park", "arlong", "kuroobi", "chu", "hatchan"),
            entry("loguetown", "smoker", "tashigi", "buggy", "alvida_2"),
            entry("whiskey_peak", "mr_9", "mr_5", "ms_valentine", "mr_13"),
            entry("little_garden", "dorry", "brogy", "ms_goldenweek", "mr_5",
                    "ms_valentine"),
            entry("drum", "waporu"),
            entry("alabasta", "crocodile", "mr_1", "bon_clay", "mr_13",
                    "smoker", "tashigi", "ace_1"),
            entry("jaya", "bellamy_grand_line", "mont_blanc_noland", "kalgara"),
            entry("long_ring_long_land", "foxy", "aokiji"),
            entry("water_seven", "franky"),
            entry("thriller_bark", "perona", "kumacy", "brook"),
            entry("banaro", "ace_1"),
            entry("sabaody",
                    "sentomaru", "pacifista", "charlos", "killer",
                    "trafalgar_d_water_law_grand_line", "urouge_san"),
            entry("amazon_lily", "boa_hancock"),
            entry("fishman_island", "jinbe"),
            entry("punk_hazard",
                    "trafalgar_d_water_law_seven_warlordsofthe_sea",
                    "smoker_2_years", "tashigi_2_years", "vergo"),
            entry("kuraigana", "mihawk", "perona"),
            entry("namakura", "brook"),
            entry("karakuri", "franky"),
            entry("g2", "coby", "helmeppo_2"),
            entry("ohara", "aokiji"),
            entry("lulusia", "sabo_flame_emperor"));

    private static final String MINE_MOD = "minepiece";
    /** Namespace hakminepiece: os seus spawns dentro de uma ilha são sempre cancelados. */
    private static final String HAK_MOD = "hakminepiece";

    private HistorySpawns() {
    }

    /** Entrada do mapa de ilhas: id da ilha e os mobs aceites nela. */
    private static Map.Entry<String, Set<String>> entry(String island, String... mobs) {
        return Map.entry(island, Set.of(mobs));
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType type = event.getSpawnType();
        // Spawns from spawners, eggs, commands or events such as the wanted hunt are never
        // filtered.
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION) return;
        if (!OnePieceWorld.isActive()) return;
        Level level = event.getLevel().m_6018_();
        // Only the overworld is filtered; other dimensions keep normal spawns.
        if (level.m_46472_() != Level.f_46428_) return;
        if (!HistoryMode.isEnabled(level)) return;

        EntityType<?> entityType = event.getEntity().m_6095_();
        ResourceLocation mobId = EntityType.m_20613_(entityType);
        String ns = mobId.m_135827_();
        // Mobs from any other namespace are never touched.
        if (!ns.equals(MINE_MOD) && !ns.equals(HAK_MOD)) return;
        // Mobs genéricos do minepiece nunca são filtrados (ver MINEPIECE_SPAWN_EXCEPTIONS).
        if (ns.equals(MINE_MOD) && MINEPIECE_SPAWN_EXCEPTIONS.contains(mobId.m_135815_())) return;

        // Ilha em que o spawn cai.
        BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        IslandRegistry.IslandArea area = findIslandAt(pos);
        // Outside every registered area the spawn goes through unchanged.
        if (area == null) return; // fora de qualquer zona nomeada

        // An island missing from ISLAND_MOBS gives null, so every filtered mob there is cancelled.
        Set<String> allowed = ISLAND_MOBS.get(area.getId());
        // Requiring MINE_MOD here means hakminepiece spawns inside an island are always cancelled.
        boolean allowedByBiome = allowed != null && ns.equals(MINE_MOD)
                && allowed.contains(mobId.m_135815_());
        if (!allowedByBiome) event.setSpawnCancelled(true);
    }

    private static IslandRegistry.IslandArea findIslandAt(BlockPos pos) {
        for (IslandRegistry.IslandArea area : IslandRegistry.getAreas()) {
            BlockPos origin = area.getOrigin();
            // Half-open box: origin is included, origin + width or depth is not; the first
            // matching area wins when areas overlap.
            if (pos.m_123341_() >= origin.m_123341_() && pos.m_123341_() < origin.m_123341_() + area.getWidth()
                    && pos.m_123343_() >= origin.m_123343_() && pos.m_123343_() < origin.m_123343_() + area.getDepth()) {
                return area;
            }
        }
        return null;
    }
}
