// Stand-in for net.mcreator.minepiece.procedures.AdvancementOtherEntity1Procedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class AdvancementOtherEntity1Procedure {
}
