// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState
{
    private final Block block;
    private final Map<String, Object> values;

    public BlockState(Block block) {
        this(block, Map.of());
    }

    private BlockState(Block block, Map<String, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Any property is accepted here; Minecraft throws when the block's state definition lacks the
     * property.
     */
    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<String, Object> changed = new TreeMap<>(values);
        changed.put(property.name(), value);
        return new BlockState(block, changed);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
