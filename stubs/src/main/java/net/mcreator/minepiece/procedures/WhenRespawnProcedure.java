// Stand-in for net.mcreator.minepiece.procedures.WhenRespawnProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class WhenRespawnProcedure {
}
