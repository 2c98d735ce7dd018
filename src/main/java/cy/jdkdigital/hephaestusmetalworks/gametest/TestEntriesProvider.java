/*
 * Writes, for each game test in HephaestusGameTests.MAX_TICKS, one test environment JSON and one
 * test instance JSON into the data pack. run first forces that class's static block to run so the
 * map is filled. It then pairs each test name with an environment named after it plus "_env". The
 * returned future finishes once every file write has finished.
 */
package cy.jdkdigital.hephaestusmetalworks.gametest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public class TestEntriesProvider implements DataProvider {
    private final PackOutput.PathProvider environmentPath;
    private final PackOutput.PathProvider instancePath;

    public TestEntriesProvider(PackOutput output) {
        this.environmentPath = output.createPathProvider(PackOutput.Target.DATA_PACK, "test_environment");
        this.instancePath = output.createPathProvider(PackOutput.Target.DATA_PACK, "test_instance");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Without this, MAX_TICKS could still be empty when read, and no files would be written.
        HephaestusGameTests.load();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (var entry : HephaestusGameTests.MAX_TICKS.entrySet()) {
            // For example, "wooden_part_makes_cast" gets the environment
            // hephaestusmetalworks:wooden_part_makes_cast_env and the instance
            // hephaestusmetalworks:wooden_part_makes_cast.
            Identifier environmentId = Identifier.fromNamespaceAndPath("hephaestusmetalworks", entry.getKey() + "_env");
            Identifier instanceId = Identifier.fromNamespaceAndPath("hephaestusmetalworks", entry.getKey());
            futures.add(DataProvider.saveStable(cache, environment(), environmentPath.json(environmentId)));
            futures.add(DataProvider.saveStable(cache, instance(entry.getKey(), environmentId, entry.getValue()), instancePath.json(instanceId)));
        }
        // Joins every save; if no tests are registered, the array is empty and allOf completes at
        // once.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * An environment without definitions: the tests build everything they
     * need themselves.
     */
    private static JsonObject environment() {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:all_of");
        root.add("definitions", new JsonArray());
        return root;
    }

    private static JsonObject instance(String functionPath, Identifier environmentId, int maxTicks) {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:function");
        root.addProperty("environment", environmentId.toString());
        // The function id reuses the map key, so the instance names the same test that register
        // filed under that name.
        root.addProperty("function", Identifier.fromNamespaceAndPath("hephaestusmetalworks", functionPath).toString());
        root.addProperty("structure", Identifier.fromNamespaceAndPath("hephaestusmetalworks", "empty_7x7").toString());
        // The per-test budget from MAX_TICKS, for example 600 for foundry_casts_iron_pick_head and
        // 100 for the others.
        root.addProperty("max_ticks", maxTicks);
        root.addProperty("required", true);
        root.addProperty("setup_ticks", 0);
        return root;
    }

    @Override
    public String getName() {
        return "Hephaestus Metalworks Game Tests";
    }
}
