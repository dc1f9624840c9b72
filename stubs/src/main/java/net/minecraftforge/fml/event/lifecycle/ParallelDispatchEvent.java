// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: a setup event whose
// enqueued work runs on the main thread. The stand-in posts setup on the main thread, so the work
// runs at once.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraftforge.fml.ModContainer;

public class ParallelDispatchEvent extends ModLifecycleEvent {
    public ParallelDispatchEvent(ModContainer container) {
        super(container);
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Work that throws does so straight out of enqueueWork here, whereas Forge hands the
        // failure back through the returned future.
        work.run();
        return CompletableFuture.completedFuture(null);
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> work) {
        return CompletableFuture.completedFuture(work.get());
    }
}
