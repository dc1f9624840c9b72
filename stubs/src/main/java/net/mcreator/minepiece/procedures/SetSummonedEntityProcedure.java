// Stand-in for net.mcreator.minepiece.procedures.SetSummonedEntityProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SetSummonedEntityProcedure {
}
