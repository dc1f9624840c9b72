// Stand-in for net.mcreator.minepiece.procedures.SelectCurielProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectCurielProcedure {
}
