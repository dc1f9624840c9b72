// Stand-in for net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class ChangeCursedTechniqueRightClickedInAirProcedure {
}
