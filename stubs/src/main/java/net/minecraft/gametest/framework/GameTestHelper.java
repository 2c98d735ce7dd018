// Stand-in for Minecraft's GameTestHelper: only the members this mod's game tests call; the world parts need the game's test server.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper
{
    private final ServerLevel level;

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** Positions are taken as absolute here, since no test structure is placed. */
    public BlockPos absolutePos(BlockPos pos) {
        return pos;
    }

    public void succeed() {
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void fail(String message, BlockPos pos) {
        throw assertionException(pos, message);
    }

    public GameTestAssertException assertionException(BlockPos pos, String message) {
        return new GameTestAssertException(message + " at " + pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        throw new UnsupportedOperationException("needs the game's test server");
    }

    public void useBlock(BlockPos pos) {
        throw new UnsupportedOperationException("needs the game's test server");
    }

    public <T> T getBlockEntity(BlockPos pos, Class<T> type) {
        throw new UnsupportedOperationException("needs the game's test server");
    }

    public GameTestSequence startSequence() {
        throw new UnsupportedOperationException("needs the game's test server");
    }
}
