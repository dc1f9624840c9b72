// Stand-in for net.mcreator.minepiece.procedures.AttackStrongPunchProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class AttackStrongPunchProcedure {
}
