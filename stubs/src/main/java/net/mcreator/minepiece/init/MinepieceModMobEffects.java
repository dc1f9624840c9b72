// Stand-in for net.mcreator.minepiece.init.MinepieceModMobEffects (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModMobEffects {
}
