// Stand-in for net.mcreator.minepiece.procedures.SelectNoSkillProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectNoSkillProcedure {
}
