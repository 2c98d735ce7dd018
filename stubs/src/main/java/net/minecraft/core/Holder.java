// Stand-in for Minecraft's Holder: something that hands out a registered value.
package net.minecraft.core;

public interface Holder<T>
{
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
