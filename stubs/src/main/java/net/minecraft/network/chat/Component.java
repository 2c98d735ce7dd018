// Stand-in for Minecraft's text Component: a literal text or a translation key, shown as is.
package net.minecraft.network.chat;

public record Component(String getString)
{
    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component literal(String text) {
        return new Component(text);
    }
}
