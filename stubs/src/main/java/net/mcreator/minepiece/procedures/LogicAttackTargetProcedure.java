// Stand-in for net.mcreator.minepiece.procedures.LogicAttackTargetProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class LogicAttackTargetProcedure {
}
