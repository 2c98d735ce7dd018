/*
 * Checks the mod's material table and the data generated from it. It covers the stats ModMaterials
 * works out for each material, the NeoForge load conditions that Conditions builds as JSON, and
 * the condition arrays read from recipe files made by the shared Launch.data run. Material lookups
 * search ALL by name and fail the test when the name is absent. Conditions are compared as JSON
 * text, so key order in the expected strings matters.
 */
package cy.jdkdigital.hephaestusmetalworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cy.jdkdigital.hephaestusmetalworks.datagen.Conditions;
import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the generated data rests on: completed stats, load conditions, casting candidates.
 */
class DataRulesTest
{
    private static ModMaterials.Material material(String name) {
        return ModMaterials.ALL.stream().filter(material -> material.name().equals(name)).findFirst().orElseThrow();
    }

    private static JsonArray conditions(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray(Conditions.KEY);
    }

    @Test
    void statsTakeGivenHandleMultipliersOrDefaultByTierAndBindingFromHeadDurability() {
        // The four multipliers are compared as one list, so a mismatch shows all of them at once.
        ModMaterials.Stats diamond = material("diamond").stats().orElseThrow();
        assertEquals(List.of(0.1f, 0.1f, 0.05f, 0.0f), List.of(diamond.durabilityMult(), diamond.speedMult(), diamond.damageMult(), diamond.attackSpeedMult()));
        assertEquals(312, diamond.bindingDurability());

        // Quartz gets 0.08, 0.08, 0.04 and 0.04 and a binding durability of 66; the test name ties
        // these to tier defaults and to head durability.
        ModMaterials.Stats quartz = material("quartz").stats().orElseThrow();
        assertEquals(List.of(0.08f, 0.08f, 0.04f, 0.04f), List.of(quartz.durabilityMult(), quartz.speedMult(), quartz.damageMult(), quartz.attackSpeedMult()));
        assertEquals(66, quartz.bindingDurability());

        ModMaterials.Stats meat = material("meat").stats().orElseThrow();
        assertEquals(0f, meat.durabilityMult(), "wood tier has rank 0");
        // Iron has no Stats at all, so code reading stats must allow an empty Optional.
        assertTrue(material("iron").stats().isEmpty());
        // A tag ingredient keeps its "#" prefix, and rock's fluid is vanilla lava rather than a
        // molten fluid.
        assertEquals("#c:gems/ruby", material("ruby").ingredient());
        assertEquals("minecraft:lava", material("rock").fluidId().toString());
    }

    @Test
    void conditionsFollowYieldsRequiredModsAndIngredients() {
        // Ruby's fluid loads only when sgearmetalworks and silentgems aren't both present, written
        // as a not wrapping an and.
        assertEquals("[{\"type\":\"neoforge:not\",\"value\":{\"type\":\"neoforge:and\",\"values\":[{\"type\":\"neoforge:mod_loaded\",\"modid\":\"sgearmetalworks\"},{\"type\":\"neoforge:mod_loaded\",\"modid\":\"silentgems\"}]}}]",
                Conditions.fluidAvailable(material("ruby")).toString());
        assertEquals("[{\"type\":\"neoforge:not\",\"value\":{\"type\":\"neoforge:mod_loaded\",\"modid\":\"sgearmetalworks\"}}]",
                Conditions.fluidAvailable(material("uru_metal")).toString());
        // Insanium's fluid needs its providing mod loaded, while iron gets no conditions at all.
        assertEquals("[{\"type\":\"neoforge:mod_loaded\",\"modid\":\"mysticalagradditions\"}]", Conditions.fluidAvailable(material("insanium")).toString());
        assertTrue(Conditions.fluidAvailable(material("iron")).isEmpty());

        // A material whose ingredient is a tag needs that tag to be non-empty, while an item
        // ingredient needs the item to be registered.
        assertEquals("[{\"type\":\"neoforge:not\",\"value\":{\"type\":\"neoforge:tag_empty\",\"tag\":\"c:slime_balls\"}}]",
                Conditions.materialAvailable(material("slime")).toString());
        assertEquals("[{\"type\":\"neoforge:registered\",\"value\":\"minecraft:diamond\"}]", Conditions.materialAvailable(material("diamond")).toString());

        JsonObject recipe = new JsonObject();
        // With no conditions the same JSON object comes back unchanged.
        assertSame(recipe, Conditions.withConditions(recipe, List.of()));
    }

    @Test
    void castingTakesTheFirstRegisteredCandidateAndPartsMeltIntoTheYieldedFluidOnlyWhenItsModsAreLoaded() throws Exception {
        // Reads recipes from the one data run that all these tests share.
        Path recipes = Launch.data().resolve("data/hephaestusmetalworks/recipe");
        // The first sapphire candidate requires its item to be registered, and the next
        // candidate's third condition requires that item to be absent, so at most one of the two
        // loads.
        JsonArray first = conditions(recipes.resolve("casting/gems/sapphire.json"));
        assertEquals("[{\"type\":\"neoforge:not\",\"value\":{\"type\":\"neoforge:and\",\"values\":[{\"modid\":\"sgearmetalworks\",\"type\":\"neoforge:mod_loaded\"},{\"modid\":\"silentgems\",\"type\":\"neoforge:mod_loaded\"}]}},{\"type\":\"neoforge:registered\",\"value\":\"irons_jewelry:sapphire\"}]",
                first.toString());
        JsonArray second = conditions(recipes.resolve("casting/gems/sapphire_iceandfire.json"));
        assertEquals("{\"type\":\"neoforge:not\",\"value\":{\"type\":\"neoforge:registered\",\"value\":\"irons_jewelry:sapphire\"}}", second.get(2).toString());

        // Uru metal part melting has two files: one applies only without sgearmetalworks, the
        // other requires it.
        JsonArray own = conditions(recipes.resolve("melting/parts/uru_metal/pick_head.json"));
        JsonArray yielded = conditions(recipes.resolve("melting/parts/uru_metal/pick_head_sgearmetalworks.json"));
        String notLoaded = "{\"type\":\"neoforge:not\",\"value\":{\"modid\":\"sgearmetalworks\",\"type\":\"neoforge:mod_loaded\"}}";
        assertTrue(own.toString().contains(notLoaded));
        assertFalse(yielded.toString().contains(notLoaded), "the yielded recipe needs the mod it yields to");
        assertTrue(yielded.contains(JsonParser.parseString("{\"modid\":\"sgearmetalworks\",\"type\":\"neoforge:mod_loaded\"}")));
        // No melting recipe is written for iron ingots; the message says only the mod's own
        // materials melt from tags.
        assertFalse(Files.exists(recipes.resolve("melting/ingots/iron.json")), "only own materials melt from tags");
    }
}
