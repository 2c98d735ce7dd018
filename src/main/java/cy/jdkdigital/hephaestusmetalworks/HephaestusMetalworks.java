/*
 * Mod entry point: it creates the mod's deferred registers, keyed to MODID, and its constructor
 * runs the registrator, attaches each register to the mod event bus, loads the game tests with
 * their function register, and adds a game-bus listener so that every datapack sync also sends the
 * part casting recipes to clients. The registers are static, so they exist before the constructor
 * runs, but their entries only reach the game once each register is attached to the bus.
 */
package cy.jdkdigital.hephaestusmetalworks;

import com.mojang.logging.LogUtils;

import cy.jdkdigital.hephaestusmetalworks.gametest.HephaestusGameTests;
import cy.jdkdigital.hephaestusmetalworks.gametest.TestFunctions;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(HephaestusMetalworks.MODID)
public class HephaestusMetalworks
{
    /**
     * Namespace for every register here and for every recipe, tag and translation the datagen
     * providers write.
     */
    public static final String MODID = "hephaestusmetalworks";
    /**
     * Mod id of the tools mod: it is the item namespace in part melting ingredients and the id
     * used to find that mod's file for translations.
     */
    public static final String HEPHAESTUS_TOOLS = "hephaestus_tools";

    public static final String SGEAR_METALWORKS = "sgearmetalworks";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(BuiltInRegistries.FLUID, MODID);
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, MODID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, MODID);

    public HephaestusMetalworks(IEventBus modEventBus, ModContainer container)
    {
        // Runs before any register is attached to the bus, so anything it adds to these registers
        // is queued in time.
        HephaestusMetalworksRegistrator.register();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        FLUIDS.register(modEventBus);
        FLUID_TYPES.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);

        HephaestusGameTests.load();
        TestFunctions.FUNCTIONS.register(modEventBus);

        // Clients need the part casting recipes for their lookups and JEI.
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> event.sendRecipes(HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get()));
    }
}
