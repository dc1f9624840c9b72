// Stand-in for net.minecraft.client.MouseHandler (a class the mod's mixins target; bare).
package net.minecraft.client;

public class MouseHandler {
}
