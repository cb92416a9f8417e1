/* Stand-in for Minecraft 1.21.1's MapColor: the RGB a block shows on maps. */
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor METAL = new MapColor(0xA7A7A7);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
