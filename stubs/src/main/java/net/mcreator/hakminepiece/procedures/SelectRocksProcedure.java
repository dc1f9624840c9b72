// Stand-in for net.mcreator.hakminepiece.procedures.SelectRocksProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

public class SelectRocksProcedure {
}
