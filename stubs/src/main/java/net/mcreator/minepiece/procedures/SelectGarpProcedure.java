// Stand-in for net.mcreator.minepiece.procedures.SelectGarpProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectGarpProcedure {
}
