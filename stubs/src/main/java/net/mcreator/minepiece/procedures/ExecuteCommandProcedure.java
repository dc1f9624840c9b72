// Stand-in for net.mcreator.minepiece.procedures.ExecuteCommandProcedure (the host mod's "run this command as the server").
package net.mcreator.minepiece.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class ExecuteCommandProcedure {
    /** Runs the command with the server's own source, on a server level. */
    public static void execute(LevelAccessor world, String command) {
        if (world instanceof ServerLevel level && level.m_7654_() != null)
            level.m_7654_().m_129892_().m_230957_(level.m_7654_().m_129893_(), command);
    }
}
