// Stand-in for net.mcreator.minepiece.procedures.DamageFixProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class DamageFixProcedure {
}
