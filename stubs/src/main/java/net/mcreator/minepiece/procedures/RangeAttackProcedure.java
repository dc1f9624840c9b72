// Stand-in for net.mcreator.minepiece.procedures.RangeAttackProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class RangeAttackProcedure {
}
