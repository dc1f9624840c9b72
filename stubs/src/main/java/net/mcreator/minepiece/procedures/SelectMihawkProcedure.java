// Stand-in for net.mcreator.minepiece.procedures.SelectMihawkProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectMihawkProcedure {
}
