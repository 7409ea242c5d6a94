// Stand-in for the Minecraft class of that name.
package net.minecraft.world.level.block;

public class Block {
}
