// Stand-in for net.mcreator.minepiece.procedures.GrandLineProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class GrandLineProcedure {
}
