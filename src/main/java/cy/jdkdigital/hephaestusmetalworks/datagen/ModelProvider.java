/*
 * Generates block-state and item-model JSON for the mod's registered blocks, items and fluid
 * buckets. getKnownBlocks and getKnownItems hand the base provider the full registries, so every
 * registered block and item is expected to receive a definition from registerModels.
 * registerModels covers three groups. The first is the optional uru metal set. The second is all
 * hot-liquid blocks, which share one cube model textured with another mod's molten-metal sprite.
 * The third is source-fluid buckets, which get a dynamic fluid-container model.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.productivemetalworks.common.block.HotLiquidBlock;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Holder;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.model.item.DynamicFluidContainerModel;

public class ModelProvider extends net.minecraft.client.data.models.ModelProvider
{
    public ModelProvider(PackOutput packOutput) {
        super(packOutput, "hephaestusmetalworks");
    }

    @Override
    protected Stream<? extends Holder<Block>> getKnownBlocks() {
        return HephaestusMetalworks.BLOCKS.getEntries().stream();
    }

    @Override
    protected Stream<? extends Holder<Item>> getKnownItems() {
        return HephaestusMetalworks.ITEMS.getEntries().stream();
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModelGenerators, ItemModelGenerators itemModelGenerators)
    {
        // Runs only when the uru metal set is present. The storage block becomes a plain cube, and
        // the ingot and nugget become flat items.
        HephaestusMetalworksRegistrator.URU_METAL.ifPresent(uru -> {
            blockModelGenerators.createTrivialCube(uru.block().get());
            itemModelGenerators.generateFlatItem(uru.ingot().get(), ModelTemplates.FLAT_ITEM);
            itemModelGenerators.generateFlatItem(uru.nugget().get(), ModelTemplates.FLAT_ITEM);
        });

        // Every HotLiquidBlock gets a cube_all model named after itself, all using the same
        // MOLTEN_METAL texture. Its block state then points at that single model.
        HephaestusMetalworks.BLOCKS.getEntries().stream().filter(b -> b.get() instanceof HotLiquidBlock).forEach(blockRegistryObject -> {
            Identifier modelLocation = ModelTemplates.CUBE_ALL.create(blockRegistryObject.get(), TextureMapping.cube(MOLTEN_METAL), blockModelGenerators.modelOutput);
            // A dispatch with one unweighted variant maps every state of the block to the same
            // model.
            blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(blockRegistryObject.get(), new MultiVariant(WeightedList.of(new Variant(modelLocation)))));
        });

        HephaestusMetalworks.FLUIDS.getEntries().forEach(fluidRegistryObject -> {
            // Only source fluids are processed. A fluid whose bucket is not a BucketItem gets no
            // model here.
            if (fluidRegistryObject.get().defaultFluidState().isSource()) {
                if (fluidRegistryObject.get().getBucket() instanceof BucketItem bucket) {
                    // The bucket model draws the vanilla bucket sprite as its base and shows the
                    // fluid through NeoForge's drip mask. The first and last texture slots are
                    // left empty.
                    itemModelGenerators.itemModelOutput.accept(
                        bucket,
                        new DynamicFluidContainerModel.Unbaked(
                            new DynamicFluidContainerModel.Textures(
                                Optional.empty(),
                                Optional.of(new Material(Identifier.withDefaultNamespace("item/bucket"))),
                                Optional.of(new Material(Identifier.fromNamespaceAndPath("neoforge", "item/mask/bucket_fluid_drip"))),
                                Optional.empty()
                            ),
                            fluidRegistryObject.get(),
                            false,
                            true,
                            true
                        )
                    );
                }
            }
        });
    }

    /**
     * This texture lives in the productivemetalworks namespace, so the model only renders
     * correctly when that mod's assets are loaded.
     */
    private static final Material MOLTEN_METAL = new Material(Identifier.fromNamespaceAndPath("productivemetalworks", "block/fluid/molten_metal"));
}
