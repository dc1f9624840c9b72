// Stand-in for net.minecraft.network.chat.Component (written from the mod's callers).
package net.minecraft.network.chat;

public class Component {
}
