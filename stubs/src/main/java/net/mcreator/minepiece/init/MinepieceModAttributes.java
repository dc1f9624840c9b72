// Stand-in for net.mcreator.minepiece.init.MinepieceModAttributes (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModAttributes {
}
