// Stand-in for net.mcreator.minepiece.procedures.SelectRogerProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectRogerProcedure {
}
