// Stand-in for net.mcreator.minepiece.procedures.SelectSwordsmanProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectSwordsmanProcedure {
}
