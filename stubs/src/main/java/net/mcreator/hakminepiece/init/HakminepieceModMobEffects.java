// Stand-in for net.mcreator.hakminepiece.init.HakminepieceModMobEffects (written from the mod's callers).
package net.mcreator.hakminepiece.init;

public class HakminepieceModMobEffects {
}
