// Stand-in for net.mcreator.hakminepiece.procedures.AILuffy2Procedure (a class the mod's mixins target; bare).
package net.mcreator.hakminepiece.procedures;

public class AILuffy2Procedure {
}
