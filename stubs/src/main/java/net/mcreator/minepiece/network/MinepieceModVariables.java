// Stand-in for net.mcreator.minepiece.network.MinepieceModVariables (written from the mod's callers).
package net.mcreator.minepiece.network;

public class MinepieceModVariables {
    public static class PlayerVariables {
    }
}
