// Stand-in for net.mcreator.minepiece.procedures.RaidNewWorld3Procedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class RaidNewWorld3Procedure {
}
