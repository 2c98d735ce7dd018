// Stand-in for NeoForge's Transaction: plain; it only marks where a transfer may be committed.
package net.neoforged.neoforge.transfer.transaction;

public class Transaction implements AutoCloseable
{
    public static Transaction openRoot() {
        return new Transaction();
    }

    public void commit() {
    }

    @Override
    public void close() {
    }
}
