// Stand-in for net.mcreator.hakminepiece.init.HakminepieceModAttributes (written from the mod's callers).
package net.mcreator.hakminepiece.init;

public class HakminepieceModAttributes {
}
