// Stand-in for NeoForge's ResourceHandler: only the members this mod's game tests call.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.Transaction;

public interface ResourceHandler<T>
{
    T getResource(int index);

    /** Takes up to amount of resource from the slot within the transaction; returns how much was taken. */
    int extract(int index, T resource, int amount, Transaction transaction);
}
