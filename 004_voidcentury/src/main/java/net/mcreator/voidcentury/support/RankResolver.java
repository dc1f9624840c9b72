/*
 * Gives a server player their organization's king title only if they hold that organization's
 * highest rank; players without an organization count as pirates, and everyone else gets
 * PirateTitle.NONE.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.PirateTitle;

import net.mcreator.voidcentury.compat.HakminePieceBridge;

import net.mcreator.voidcentury.feature.rank.Ranks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class RankResolver {
   private RankResolver() {
   }

   public static PirateTitle resolveRank(ServerPlayer player) {
      HakminePieceBridge.Organization affiliation = HakminePieceBridge.organization((Entity)player).orElse(HakminePieceBridge.Organization.PIRATE);
      return Ranks.highest(affiliation).filter(rank -> Ranks.has(player, rank.id())).map(ignored -> PirateTitle.kingTitleOf(affiliation)).orElse(PirateTitle.NONE);
   }
}
