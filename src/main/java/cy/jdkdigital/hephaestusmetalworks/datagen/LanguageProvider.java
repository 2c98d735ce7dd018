/*
 * Generates this mod's translations: the JEI part casting title, names for defined materials that
 * the tools mod's own en_us file lacks, Molten names for every registered fluid type, hot liquid
 * block and bucket item, and Uru metal item names when that metal is present. Material and molten
 * names are built from a material name or registry path through displayName, with the NAMES table
 * overriding the capitalised form.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;
import cy.jdkdigital.productivemetalworks.common.block.HotLiquidBlock;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.BucketItem;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforgespi.language.IModFileInfo;

public class LanguageProvider extends net.neoforged.neoforge.common.data.LanguageProvider
{
    /**
     * Display names that differ from the capitalised resource name.
     */
    private static final Map<String, String> NAMES = Map.ofEntries(
            entry("dragonsteel_fire", "Fire Dragonsteel"),
            entry("dragonsteel_ice", "Ice Dragonsteel"),
            entry("dragonsteel_lightning", "Lightning Dragonsteel"),
            entry("eclipse_alloy", "Eclipse Alloy"),
            entry("lapis", "Lapis Lazuli")
    );

    /**
     * The translation keys hephaestus_tools already provides in its en_us language file.
     */
    private static Set<String> toolsTranslationKeys()
    {
        // Null means the tools mod's file isn't loaded in the data run, which stops generation
        // with an error.
        IModFileInfo toolsFile = ModList.get().getModFileById(HephaestusMetalworks.HEPHAESTUS_TOOLS);
        if (toolsFile == null) {
            throw new IllegalStateException(HephaestusMetalworks.HEPHAESTUS_TOOLS + " must be present to generate translations");
        }
        try {
            byte[] lang = toolsFile.getFile().getContents().readFile("assets/" + HephaestusMetalworks.HEPHAESTUS_TOOLS + "/lang/en_us.json");
            // A null read or a root that isn't a JSON object falls through to the empty set, so
            // every defined material then gets a name here.
            if (lang != null && JsonParser.parseString(new String(lang, StandardCharsets.UTF_8)) instanceof JsonObject translations) {
                return translations.keySet();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + HephaestusMetalworks.HEPHAESTUS_TOOLS + "'s translations", e);
        }
        return Set.of();
    }

    public LanguageProvider(PackOutput output, String locale)
    {
        super(output, HephaestusMetalworks.MODID, locale);
    }

    /**
     * A material name, with the overrides applied.
     *
     * @param name the resource name
     */
    private static String displayName(String name)
    {
        String override = NAMES.get(name);
        if (override != null) {
            return override;
        }

        // Splits on underscores and capitalises each word, e.g. foo_bar becomes Foo Bar.
        return Arrays.stream(name.split("_"))
                .map(part -> part.substring(0, 1).toUpperCase(Locale.ROOT) + part.substring(1))
                .collect(Collectors.joining(" "));
    }

    /**
     * The molten name for a fluid.
     *
     * @param fluidPath the fluid id's path, starting with {@code molten_}
     */
    private static String moltenName(String fluidPath)
    {
        // Strips the molten_ prefix by length, e.g. molten_foo_bar gives Molten Foo Bar.
        return "Molten " + displayName(fluidPath.substring("molten_".length()));
    }

    @Override
    protected void addTranslations()
    {
        add("jei.hephaestusmetalworks.part_casting", "Part Casting");

        // Only materials hephaestus_tools doesn't translate itself are named here
        Set<String> toolsKeys = toolsTranslationKeys();
        // Only defined materials are considered, not all of ModMaterials.ALL.
        for (ModMaterials.Material material : ModMaterials.definedMaterials()) {
            String key = "material." + HephaestusMetalworks.HEPHAESTUS_TOOLS + "." + material.name();
            if (!toolsKeys.contains(key)) {
                add(key, displayName(material.name()));
            }
        }

        // Each fluid type's description id gets the molten name built from its registry path, e.g.
        // molten_foo gives Molten Foo.
        HephaestusMetalworks.FLUID_TYPES.getEntries().forEach(fluidType -> add(fluidType.get().getDescriptionId(), moltenName(NeoForgeRegistries.FLUID_TYPES.getKey(fluidType.get()).getPath())));
        // Only hot liquid blocks are named, using each block's registry path.
        HephaestusMetalworks.BLOCKS.getEntries().stream().filter(block -> block.get() instanceof HotLiquidBlock).forEach(block -> add(block.get(), moltenName(BuiltInRegistries.BLOCK.getKey(block.get()).getPath())));

        // Written only when URU_METAL holds a value.
        HephaestusMetalworksRegistrator.URU_METAL.ifPresent(uru -> {
            add(uru.block().get(), "Uru Metal Block");
            add(uru.ingot().get(), "Uru Metal Ingot");
            add(uru.nugget().get(), "Uru Metal Nugget");
        });

        HephaestusMetalworks.ITEMS.getEntries().forEach(item -> {
            if (item.get() instanceof BucketItem) {
                // The bucket's path minus _bucket has to begin with molten_, e.g.
                // molten_foo_bucket gives Bucket of Molten Foo.
                String fluid = BuiltInRegistries.ITEM.getKey(item.get()).getPath().replace("_bucket", "");
                add(item.get(), "Bucket of " + moltenName(fluid));
            }
        });
    }

    /**
     * Shorthand for Map.entry that keeps the NAMES table short.
     */
    private static Map.Entry<String, String> entry(String name, String displayName)
    {
        return Map.entry(name, displayName);
    }

    @Override
    public String getName()
    {
        return "Hephaestus Metalworks Translations";
    }
}
