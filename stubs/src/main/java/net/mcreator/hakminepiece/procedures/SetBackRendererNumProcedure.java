// Stand-in for net.mcreator.hakminepiece.procedures.SetBackRendererNumProcedure (a class the mod's mixins target; bare).
package net.mcreator.hakminepiece.procedures;

public class SetBackRendererNumProcedure {
}
