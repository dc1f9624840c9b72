// Stand-in for net.mcreator.hakminepiece.procedures.SkillRocksCanonProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

public class SkillRocksCanonProcedure {
}
