// Stand-in for Minecraft's game test assertion failure.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException
{
    public GameTestAssertException(String message) {
        super(message);
    }
}
