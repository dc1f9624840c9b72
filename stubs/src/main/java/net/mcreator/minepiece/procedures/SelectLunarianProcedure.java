// Stand-in for net.mcreator.minepiece.procedures.SelectLunarianProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectLunarianProcedure {
}
