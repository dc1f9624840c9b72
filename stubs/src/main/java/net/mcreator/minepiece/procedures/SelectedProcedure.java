// Stand-in for net.mcreator.minepiece.procedures.SelectedProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectedProcedure {
}
