// Stand-in for net.mcreator.minepiece.procedures.SetStatusProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SetStatusProcedure {
}
