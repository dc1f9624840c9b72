package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.feature.rank.Ranks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Descobre o {@link PirateTitle} de um jogador: o titulo do bando se ele tem a conquista de rank do bando, senao NONE. Sem bando conta como PIRATE.
 */
public final class RankResolver {

    private RankResolver() {
    }

    public static PirateTitle getRank(ServerPlayer player) {
        // A player without a crew is treated as PIRATE, so PIRATE's rank advancement still
        // applies.
        Crews.Crew crew = Crews.getCrew((Entity) player).orElse(Crews.Crew.PIRATE);
        return Ranks.findRank(crew)
                .filter(s -> PlayerSkills.hasAdvancement(player, s.advancement()))
                .map(s -> PirateTitle.kingTitleOf(crew)).orElse(PirateTitle.NONE);
    }
}
