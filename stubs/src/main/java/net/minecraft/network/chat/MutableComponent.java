// Stand-in for net.minecraft.network.chat.MutableComponent (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.network.chat;

public class MutableComponent extends Component {
}
