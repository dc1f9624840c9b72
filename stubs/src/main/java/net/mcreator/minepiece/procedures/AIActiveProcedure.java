// Stand-in for net.mcreator.minepiece.procedures.AIActiveProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class AIActiveProcedure {
}
