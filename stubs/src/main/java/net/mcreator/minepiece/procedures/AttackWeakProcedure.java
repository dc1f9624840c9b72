// Stand-in for net.mcreator.minepiece.procedures.AttackWeakProcedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class AttackWeakProcedure {
}
