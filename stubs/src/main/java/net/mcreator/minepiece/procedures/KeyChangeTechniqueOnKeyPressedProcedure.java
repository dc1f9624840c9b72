// Stand-in for net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class KeyChangeTechniqueOnKeyPressedProcedure {
}
