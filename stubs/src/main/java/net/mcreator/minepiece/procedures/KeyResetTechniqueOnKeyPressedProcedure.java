// Stand-in for net.mcreator.minepiece.procedures.KeyResetTechniqueOnKeyPressedProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class KeyResetTechniqueOnKeyPressedProcedure {
}
