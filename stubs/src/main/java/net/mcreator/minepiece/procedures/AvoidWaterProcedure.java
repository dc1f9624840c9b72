// Stand-in for net.mcreator.minepiece.procedures.AvoidWaterProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class AvoidWaterProcedure {
}
