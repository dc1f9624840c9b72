// Stand-in for net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectedArmorEquipProcedure {
}
