// Stand-in for net.minecraftforge.network.NetworkDirection: which way a play message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    /**
     * Only the two play directions exist here, while Forge also has the two login directions.
     */
    PLAY_TO_SERVER, PLAY_TO_CLIENT;

    public boolean isServerbound() {
        return this == PLAY_TO_SERVER;
    }
}
