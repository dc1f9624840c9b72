// Stand-in for net.mcreator.minepiece.procedures.SelectShanksProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectShanksProcedure {
}
