// Stand-in for net.mcreator.minepiece.procedures.SelectIndigoProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectIndigoProcedure {
}
