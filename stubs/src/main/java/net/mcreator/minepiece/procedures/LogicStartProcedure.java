// Stand-in for net.mcreator.minepiece.procedures.LogicStartProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class LogicStartProcedure {
}
