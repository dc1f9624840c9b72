// Stand-in for net.mcreator.hakminepiece.network.HakminepieceModVariables (written from the mod's callers).
package net.mcreator.hakminepiece.network;

public class HakminepieceModVariables {
}
