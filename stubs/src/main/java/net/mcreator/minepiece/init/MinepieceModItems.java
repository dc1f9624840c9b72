// Stand-in for net.mcreator.minepiece.init.MinepieceModItems (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModItems {
}
