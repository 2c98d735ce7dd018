// Stand-in for Minecraft's BlockModelGenerators: only the members this mod calls.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.Block;

public class BlockModelGenerators
{
    public final Consumer<MultiVariantGenerator> blockStateOutput;
    public final BiConsumer<Identifier, JsonObject> modelOutput;

    BlockModelGenerators(Consumer<MultiVariantGenerator> blockStateOutput, BiConsumer<Identifier, JsonObject> modelOutput)
    {
        this.blockStateOutput = blockStateOutput;
        this.modelOutput = modelOutput;
    }

    /**
     * A cube with the texture {@code <namespace>:block/<path>} on every side, and its block state.
     */
    public void createTrivialCube(Block block)
    {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        Material texture = new Material(id.withPrefix("block/"));
        Identifier model = ModelTemplates.CUBE_ALL.create(block, TextureMapping.cube(texture), modelOutput);
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, new MultiVariant(WeightedList.of(new Variant(model)))));
    }
}
