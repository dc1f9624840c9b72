// Stand-in for net.mcreator.minepiece.procedures.LogicAttackProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class LogicAttackProcedure {
}
