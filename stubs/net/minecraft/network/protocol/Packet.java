// Stand-in for the Minecraft interface of that name.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
