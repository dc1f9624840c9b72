// Stand-in for net.mcreator.minepiece.procedures.SelectFighterProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectFighterProcedure {
}
