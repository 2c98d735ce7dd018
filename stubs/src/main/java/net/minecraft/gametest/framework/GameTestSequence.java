// Stand-in for Minecraft's game test sequence: only the members this mod calls; running one needs the game's test server.
package net.minecraft.gametest.framework;

public class GameTestSequence
{
    public GameTestSequence thenExecute(Runnable step) {
        throw new UnsupportedOperationException("needs the game's test server");
    }

    public GameTestSequence thenWaitUntil(Runnable check) {
        throw new UnsupportedOperationException("needs the game's test server");
    }

    public void thenSucceed() {
        throw new UnsupportedOperationException("needs the game's test server");
    }
}
