// Stand-in for net.mcreator.minepiece.procedures.SetRaiderProcedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class SetRaiderProcedure {
}
