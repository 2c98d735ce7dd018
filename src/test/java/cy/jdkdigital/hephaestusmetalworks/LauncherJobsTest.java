/*
 * Runs each launcher command (boot, data, cast, test and client) in a new JVM through Launch.run
 * and checks its printed output or the files it writes. Tests that need generated data share the
 * single output directory from Launch.data. Runs with extra mods or an empty data folder start
 * their own. Output is matched as exact substrings, often including the trailing newline, so a
 * change in the launcher's print format breaks these checks.
 */
package cy.jdkdigital.hephaestusmetalworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

/**
 * Each job of the mod, run as the launcher joins it.
 */
class LauncherJobsTest
{
    private static JsonObject json(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void bootRegistersFluidsPartCastingTestsAndUruMetal() throws Exception {
        String out = Launch.run("boot");
        // Registry entries are printed indented by two spaces and followed by a newline, so
        // molten_ruby can't be matched by the line for molten_ruby_bucket.
        for (String entry : new String[]{"molten_ruby", "flowing_molten_ruby", "molten_ruby_bucket", "molten_hellforged", "part_casting",
                "conditional_materials_follow_their_conditions", "uru_metal_block", "uru_metal_nugget"}) {
            assertTrue(out.contains("  hephaestusmetalworks:" + entry + "\n"), entry);
        }
        // The alias to the sgearmetalworks bucket id is printed even in this run, where no extra
        // mods are loaded.
        assertTrue(out.contains("alias sgearmetalworks:molten_ruby_bucket -> hephaestusmetalworks:molten_ruby_bucket"));
        // Six test functions: the five that pass and the one that is not run in the test job
        // below.
        assertTrue(out.contains("minecraft:test_function: 6 entries"));
        // Only materials with source OWN get a fluid here.
        assertFalse(out.contains("hephaestusmetalworks:molten_iron"));
    }

    @Test
    void yieldedMaterialsLeaveTheirFluidsToTheModsTheyYieldTo() throws Exception {
        // With sgearmetalworks loaded, no uru metal entry appears at all, and the ruby fluid's
        // sgearmetalworks id is aliased to this mod's instead.
        String withMetalworks = Launch.run("boot", "--mods", "sgearmetalworks");
        assertFalse(withMetalworks.contains("uru_metal"));
        assertTrue(withMetalworks.contains("alias sgearmetalworks:molten_ruby -> hephaestusmetalworks:molten_ruby"));

        // Adding silentgems removes all five listed gem fluids, while onyx, which isn't among
        // them, stays registered.
        String withGems = Launch.run("boot", "--mods", "sgearmetalworks,silentgems");
        for (String gem : new String[]{"ruby", "sapphire", "peridot", "topaz", "garnet"}) {
            assertFalse(withGems.contains("molten_" + gem), gem);
        }
        assertTrue(withGems.contains("hephaestusmetalworks:molten_onyx\n"));
    }

    @Test
    void dataWritesRecipesMaterialsTagsTranslationsModelsAndGameTests() throws Exception {
        Path data = Launch.data();
        Path recipes = data.resolve("data/hephaestusmetalworks/recipe/casting");
        JsonObject cast = json(recipes.resolve("casts/pick_head_cast.json"));
        assertEquals("productivemetalworks:item_casting", cast.get("type").getAsString());
        // The cast recipe is an item casting recipe poured from the molten steel tag, 360 of it,
        // and it uses up its cast.
        assertEquals("#c:molten_steel", cast.getAsJsonObject("fluid").get("ingredient").getAsString());
        assertEquals(360, cast.getAsJsonObject("fluid").get("amount").getAsInt());
        assertTrue(cast.get("consume_cast").getAsBoolean());
        JsonObject part = json(recipes.resolve("parts/hammer_head.json"));
        // Parts use this mod's own recipe type, naming the cast item and an amount (720 for the
        // hammer head) but no fluid.
        assertEquals("hephaestusmetalworks:part_casting", part.get("type").getAsString());
        assertEquals("hephaestus_tools:hammer_head_cast", part.get("cast").getAsString());
        assertEquals(720, part.get("amount").getAsInt());

        JsonObject lang = json(data.resolve("assets/hephaestusmetalworks/lang/en_us.json"));
        // Translations cover materials, fluid types, buckets and the uru metal items.
        assertEquals("Lapis Lazuli", lang.get("material.hephaestus_tools.lapis").getAsString());
        assertEquals("Molten Ruby", lang.get("fluid_type.hephaestusmetalworks.molten_ruby").getAsString());
        assertEquals("Bucket of Molten Ruby", lang.get("item.hephaestusmetalworks.molten_ruby_bucket").getAsString());
        assertEquals("Uru Metal Ingot", lang.get("item.hephaestusmetalworks.uru_metal_ingot").getAsString());

        assertTrue(Files.exists(data.resolve("data/c/tags/fluid/molten_ruby.json")));
        assertTrue(Files.exists(data.resolve("data/hephaestusmetalworks/hephaestus_tools/materials/diamond.json")));
        assertTrue(Files.exists(data.resolve("assets/hephaestusmetalworks/blockstates/molten_ruby.json")));
        assertTrue(Files.exists(data.resolve("assets/hephaestusmetalworks/items/molten_ruby_bucket.json")));
        assertTrue(Files.exists(data.resolve("data/hephaestusmetalworks/loot_table/blocks/uru_metal_block.json")));
        // Test instances name the empty 7x7 structure, whose file must gunzip to a root compound
        // tag of type 10.
        assertEquals("hephaestusmetalworks:empty_7x7", json(data.resolve("data/hephaestusmetalworks/test_instance/wooden_part_makes_cast.json")).get("structure").getAsString());
        try (DataInputStream nbt = new DataInputStream(new GZIPInputStream(Files.newInputStream(data.resolve("data/hephaestusmetalworks/structure/empty_7x7.nbt"))))) {
            assertEquals(10, nbt.readByte(), "a compound tag at the root");
        }
    }

    @Test
    void dataWithoutUruMetalNamesNone() throws Exception {
        // A separate data run, because the shared one is made without extra mods.
        Path out = Files.createTempDirectory("hephaestusmetalworks-sgear");
        Launch.run("data", out.toString(), "--mods", "sgearmetalworks");
        String lang = Files.readString(out.resolve("assets/hephaestusmetalworks/lang/en_us.json"));
        assertFalse(lang.contains("uru_metal_") || lang.contains("molten_uru_metal"), lang);
        assertFalse(Files.exists(out.resolve("assets/hephaestusmetalworks/items/uru_metal_ingot.json")));
    }

    @Test
    void castTakesThePartsMaterialFromTheFluid() throws Exception {
        String data = Launch.data().toString();
        // The arguments are the data folder, the cast, the fluid and the amount; the output names
        // the recipe, the part with its material, and the cost.
        String iron = Launch.run("cast", data, "hephaestus_tools:pick_head_cast", "productivemetalworks:molten_iron", "1000");
        assertTrue(iron.contains("recipe hephaestusmetalworks:casting/parts/pick_head\nresult hephaestus_tools:pick_head of hephaestus_tools:iron\ncost 180\n"), iron);
        // The Uru metal material loads from the generated file, because the generated ingot tag holds the registered ingot.
        String uru = Launch.run("cast", data, "hephaestus_tools:tool_handle_cast", "hephaestusmetalworks:molten_uru_metal", "90");
        assertTrue(uru.contains("result hephaestus_tools:tool_handle of hephaestus_tools:uru_metal\ncost 90\n"), uru);
        // Glowstone has no known material, so no recipe matches and the launcher prints that
        // instead of a result.
        String glowstone = Launch.run("cast", data, "hephaestus_tools:pick_head_cast", "productivemetalworks:molten_glowstone", "1000");
        assertTrue(glowstone.contains("No part casting recipe matches"), glowstone);
        assertFalse(iron.contains("item_melting"), iron);
    }

    @Test
    void testRunsEachGameTestOnTheServersLevel() throws Exception {
        // The game tests run on the generated data; foundry_casts_iron_pick_head is reported as
        // not run rather than as failed.
        String out = Launch.run("test", Launch.data().toString());
        for (String test : new String[]{"part_casting_takes_material_from_fluid", "part_casting_rejects_unknown_material", "wooden_part_makes_cast",
                "parts_melt_back_to_their_fluid", "conditional_materials_follow_their_conditions"}) {
            assertTrue(out.contains("hephaestusmetalworks:" + test + ": passed\n"), out);
        }
        assertTrue(out.contains("hephaestusmetalworks:foundry_casts_iron_pick_head: not run: needs the game's test server\n"), out);
        // With an empty data folder there are no recipes, so the first test fails and its failure
        // message is printed.
        String empty = Launch.run("test", Files.createTempDirectory("hephaestusmetalworks-empty").toString());
        assertTrue(empty.contains("part_casting_takes_material_from_fluid: failed: No part casting recipe for a pick head cast and iron\n"), empty);
    }

    @Test
    void clientSyncsRecipesTintsFluidsAndShowsThePartCastingCategory() throws Exception {
        String out = Launch.run("client", Launch.data().toString());
        // Each fluid type's tint is printed in hex next to the shared still texture from
        // productivemetalworks.
        assertTrue(out.contains("fluid type hephaestusmetalworks:molten_ruby tint 0xffe0115f still productivemetalworks:block/fluid/molten_metal"), out);
        assertTrue(out.contains("category hephaestusmetalworks:part_casting title=jei.hephaestusmetalworks.part_casting size=165x68"));
        assertTrue(out.contains("catalyst 1 productivemetalworks:casting_table"));
        // The category holds 12 part casting recipes; slot names, roles and positions are compared
        // exactly as printed.
        assertTrue(out.contains("recipes=12"));
        assertTrue(out.contains("slot cast INPUT at 63,26 [1 hephaestus_tools:pick_head_cast]"));
        // The fluid slot lists the recipe's 180 of each candidate fluid, starting with lava, iron
        // and gold.
        assertTrue(out.contains("slot fluids INPUT at 68,16 [180 minecraft:lava, 180 productivemetalworks:molten_iron, 180 productivemetalworks:molten_gold"));
        assertTrue(out.contains("link fluids_tank + fluids + result"));
    }
}
