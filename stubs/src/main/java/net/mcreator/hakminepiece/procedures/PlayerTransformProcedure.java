// Stand-in for net.mcreator.hakminepiece.procedures.PlayerTransformProcedure (a class the mod's mixins target; bare).
package net.mcreator.hakminepiece.procedures;

public class PlayerTransformProcedure {
}
