// Stand-in for net.mcreator.minepiece.procedures.SelectKaidoProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectKaidoProcedure {
}
