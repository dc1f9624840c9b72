// Stand-in for net.minecraft.commands.CommandBuildContext: what argument types may look up while commands are built (nothing here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
