// Stand-in for net.mcreator.minepiece.init.MinepieceModGameRules (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModGameRules {
}
