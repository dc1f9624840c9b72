// Stand-in for net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class StartTechniqueEntityProcedure {
}
