// Stand-in for net.mcreator.minepiece.procedures.KeyStartTechniqueOnKeyPressedProcedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

public class KeyStartTechniqueOnKeyPressedProcedure {
}
