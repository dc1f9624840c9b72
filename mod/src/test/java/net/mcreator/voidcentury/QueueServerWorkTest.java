/*
 * Checks the timing of queueServerWork with three actions: two due on tick 2, one of which throws,
 * and one due on tick 1 that queues a further tick-1 action while the queue is running.
 */
package net.mcreator.voidcentury;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;
import standin.launcher.Session;

/** queueServerWork: an action runs at the end of its Nth server tick, once; one that throws does not stop the rest. */
class QueueServerWorkTest {

    @Test
    void actionsRunOnTheirTickOnceAndAThrowingOneIsIsolated() {
        Session session = Launcher.start();
        List<String> ran = new ArrayList<>();
        VoidCenturyMod.queueServerWork(2, () -> {
            throw new IllegalStateException("queued work that fails");
        });
        VoidCenturyMod.queueServerWork(2, () -> ran.add("second tick"));
        VoidCenturyMod.queueServerWork(1, () -> VoidCenturyMod.queueServerWork(1, () -> ran.add("queued while running")));
        // After one tick only the tick-1 action has run, and it only queued more work, so the list
        // is empty; the next tick runs the remaining tick-2 action and then the newly queued one,
        // in that order.
        session.run("tick 1");
        assertEquals(List.of(), ran);
        session.run("tick 1");
        assertEquals(List.of("second tick", "queued while running"), ran);
        session.run("tick 3");
        assertEquals(2, ran.size(), "nothing runs twice");
    }
}
