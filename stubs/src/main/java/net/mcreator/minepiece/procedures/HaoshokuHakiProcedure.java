// Stand-in for net.mcreator.minepiece.procedures.HaoshokuHakiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class HaoshokuHakiProcedure {
}
