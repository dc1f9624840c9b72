// Stand-in for net.mcreator.minepiece.procedures.LogicAttackTargetStartProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class LogicAttackTargetStartProcedure {
}
