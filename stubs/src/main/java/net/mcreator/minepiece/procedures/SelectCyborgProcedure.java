// Stand-in for net.mcreator.minepiece.procedures.SelectCyborgProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectCyborgProcedure {
}
