// Stand-in for net.mcreator.minepiece.procedures.SelectFishmanProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectFishmanProcedure {
}
