// Stand-in for net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure (a class the mod's mixins target; bare).
package net.mcreator.hakminepiece.procedures;

public class SkillChangeGear2Procedure {
}
