// Stand-in for net.mcreator.minepiece.procedures.ReturnConfigForceNoSkillsProcedure (the host mod's "force no skills" config switch).
package net.mcreator.minepiece.procedures;

public class ReturnConfigForceNoSkillsProcedure {
    /** The host config's switch; off in the stand-in, settable for runs. */
    public static boolean forceNoSkills;

    public static boolean execute() {
        return forceNoSkills;
    }
}
