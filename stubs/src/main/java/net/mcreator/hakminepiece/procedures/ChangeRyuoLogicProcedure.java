// Stand-in for net.mcreator.hakminepiece.procedures.ChangeRyuoLogicProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

public class ChangeRyuoLogicProcedure {
}
