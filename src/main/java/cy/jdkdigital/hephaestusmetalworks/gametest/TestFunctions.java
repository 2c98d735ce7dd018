/*
 * Holds a deferred register for the test-function registry under the mod id. register wraps each
 * body in a supplier that returns that same instance, and FUNCTIONS must itself be registered to
 * the mod event bus before the entries exist.
 */
package cy.jdkdigital.hephaestusmetalworks.gametest;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The game test functions, registered under the names the generated test instances point at.
 */
public final class TestFunctions {
    public static final DeferredRegister<Consumer<GameTestHelper>> FUNCTIONS = DeferredRegister.create(Registries.TEST_FUNCTION, HephaestusMetalworks.MODID);

    private TestFunctions() {
    }

    public static void register(String name, Consumer<GameTestHelper> body) {
        FUNCTIONS.register(name, () -> body);
    }
}
