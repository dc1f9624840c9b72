// Stand-in for net.mcreator.minepiece.procedures.SelectGeneralProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectGeneralProcedure {
}
