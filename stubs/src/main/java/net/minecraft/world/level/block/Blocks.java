// Stand-in for Minecraft's blocks: only the block this mod copies.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks
{
    public static final Block NETHERITE_BLOCK = BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace("netherite_block"), new Block(Block.Properties.of().strength(50.0F)));

    private Blocks() {}
}
