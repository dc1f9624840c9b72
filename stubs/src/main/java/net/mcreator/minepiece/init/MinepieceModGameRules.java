// Stand-in for net.mcreator.minepiece.init.MinepieceModGameRules (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.minecraft.world.level.GameRules;

/** The host mod's game rules that the addon reads. */
public class MinepieceModGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> MINEPIECE_PVP =
            GameRules.m_46189_("minepiecePvp", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
    public static final GameRules.Key<GameRules.IntegerValue> MINEPIECE_PLAYER_BOUNTY_LIMIT =
            GameRules.m_46189_("minepiecePlayerBountyLimit", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(0));
}
