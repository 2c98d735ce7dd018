// Stand-in for Minecraft's Block: only the members this mod and the other stand-ins call.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike
{
    public final Properties properties;

    public Block(Properties properties) {
        this.properties = properties;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this);
    }

    /** The item registered under the block's id, or air. */
    @Override
    public Item asItem() {
        Item item = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
        return item != null ? item : Items.AIR;
    }

    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * Minecraft prints a block as Block{<id>}; this stub prints only the id.
     */
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }

    /** The settings are only kept; no world uses them here. */
    public static class Properties
    {
        public float strength;
        public float speedFactor = 1.0F;
        public boolean noCollision;
        public boolean noLootTable;
        public boolean liquid;
        public boolean replaceable;
        public ToIntFunction<BlockState> lightLevel = state -> 0;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(Block block) {
            Properties copy = new Properties();
            Properties from = block.properties;
            copy.strength = from.strength;
            copy.speedFactor = from.speedFactor;
            copy.noCollision = from.noCollision;
            copy.noLootTable = from.noLootTable;
            copy.liquid = from.liquid;
            copy.replaceable = from.replaceable;
            copy.lightLevel = from.lightLevel;
            return copy;
        }

        /**
         * Minecraft's strength(float) sets both destroy time and explosion resistance; this stub
         * keeps one value.
         */
        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public Properties noCollision() {
            this.noCollision = true;
            return this;
        }

        public Properties noLootTable() {
            this.noLootTable = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }
    }
}
