// Stand-in for net.mcreator.minepiece.procedures.SelectCelestialDragonsProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectCelestialDragonsProcedure {
}
