/*
 * Registers every data generator of the mod when the client variant of GatherDataEvent fires. The
 * annotation makes the static subscriber method register itself on the mod's event bus. The
 * recipe, fluid tag and data map providers receive the registry lookup future because they resolve
 * holders. The other providers only need the pack output.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import cy.jdkdigital.hephaestusmetalworks.gametest.GameTestStructureProvider;
import cy.jdkdigital.hephaestusmetalworks.gametest.TestEntriesProvider;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "hephaestusmetalworks")
public class MetalworksDataProvider
{
    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // The true flag includes each provider unconditionally in this run. The recipe entry is
        // the Runner, which builds the actual RecipeProvider once the lookup is ready.
        generator.addProvider(true, new RecipeProvider.Runner(packOutput, lookupProvider));
        generator.addProvider(true, new CompatRecipeProvider(packOutput));
        generator.addProvider(true, new MaterialsProvider(packOutput));
        generator.addProvider(true, new FluidTagProvider(packOutput, lookupProvider));
        generator.addProvider(true, new DataMapProvider(packOutput, lookupProvider));
        generator.addProvider(true, new LanguageProvider(packOutput, "en_us"));
        generator.addProvider(true, new ModelProvider(packOutput));
        generator.addProvider(true, new UruMetalDataProvider(packOutput));
        generator.addProvider(true, new GameTestStructureProvider(packOutput));
        generator.addProvider(true, new TestEntriesProvider(packOutput));
    }
}
