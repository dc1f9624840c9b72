// Stand-in for net.mcreator.minepiece.init.MinepieceModEntities (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModEntities {
}
