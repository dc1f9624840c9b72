// Stand-in for net.minecraft.client.renderer.ShaderInstance (written from the mod's callers): a named shader, nothing compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
