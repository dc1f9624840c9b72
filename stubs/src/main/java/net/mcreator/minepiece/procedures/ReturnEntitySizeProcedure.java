// Stand-in for net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class ReturnEntitySizeProcedure {
}
