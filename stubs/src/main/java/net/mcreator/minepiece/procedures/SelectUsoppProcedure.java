// Stand-in for net.mcreator.minepiece.procedures.SelectUsoppProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectUsoppProcedure {
}
