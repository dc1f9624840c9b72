// Stand-in for net.mcreator.minepiece.procedures.SelectOdenProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectOdenProcedure {
}
