// Stand-in for net.mcreator.minepiece.procedures.SelectZoroProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectZoroProcedure {
}
