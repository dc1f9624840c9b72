// Stand-in for net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class BlockDestroyAllDirectionProcedure {
}
