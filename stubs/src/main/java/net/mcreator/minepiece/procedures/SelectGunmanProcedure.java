// Stand-in for net.mcreator.minepiece.procedures.SelectGunmanProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectGunmanProcedure {
}
