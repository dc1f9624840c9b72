// Stand-in for net.mcreator.minepiece.procedures.AbilityHaoshokuProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class AbilityHaoshokuProcedure {
}
