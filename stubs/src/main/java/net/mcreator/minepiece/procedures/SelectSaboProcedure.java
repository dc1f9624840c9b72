// Stand-in for net.mcreator.minepiece.procedures.SelectSaboProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectSaboProcedure {
}
