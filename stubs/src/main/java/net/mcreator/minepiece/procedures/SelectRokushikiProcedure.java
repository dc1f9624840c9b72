// Stand-in for net.mcreator.minepiece.procedures.SelectRokushikiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectRokushikiProcedure {
}
