// Stand-in for net.mcreator.minepiece.procedures.SelectElizabello2Procedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

public class SelectElizabello2Procedure {
}
