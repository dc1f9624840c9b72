package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.rank.Ranks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class RankResolver {
   private RankResolver() {
   }

   /**
    * A player without an affiliation is treated as a pirate; a rank counts only if the player
    * holds that rank's advancement.
    */
   public static RankTier resolveRank(ServerPlayer player) {
      AffiliationUtil.Affiliation affiliation = (AffiliationUtil.Affiliation)AffiliationUtil.getAffiliation((Entity)player).orElse(AffiliationUtil.Affiliation.PIRATE);
      return Ranks.getRank(affiliation).filter(rank -> PlayerSkillHelper.hasAdvancement(player, rank.advancementId())).map(ignored -> RankTier.of(affiliation)).orElse(RankTier.NONE);
   }
}
