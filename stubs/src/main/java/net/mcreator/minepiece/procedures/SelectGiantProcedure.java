// Stand-in for net.mcreator.minepiece.procedures.SelectGiantProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectGiantProcedure {
}
