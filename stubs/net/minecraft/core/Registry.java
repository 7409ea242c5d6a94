// Stand-in for the Minecraft interface of that name.
package net.minecraft.core;

public interface Registry<T> {
}
