// Stand-in for net.mcreator.minepiece.procedures.NewWorldProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class NewWorldProcedure {
}
