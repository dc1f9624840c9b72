// Stand-in for net.mcreator.minepiece.procedures.SelectSanjiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectSanjiProcedure {
}
