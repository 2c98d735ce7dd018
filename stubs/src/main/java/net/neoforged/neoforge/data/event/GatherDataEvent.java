// Stand-in for NeoForge's GatherDataEvent: only the members this mod and the stand-in launcher call.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Only client runs have a subclass here; NeoForge also posts a Server subclass for server data
 * runs.
 */
public abstract class GatherDataEvent extends Event implements IModBusEvent
{
    private final DataGenerator generator;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
    }

    public DataGenerator getGenerator()
    {
        return generator;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider()
    {
        return lookupProvider;
    }

    /**
     * Posted for a client data run.
     */
    public static class Client extends GatherDataEvent
    {
        public Client(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider)
        {
            super(generator, lookupProvider);
        }
    }
}
