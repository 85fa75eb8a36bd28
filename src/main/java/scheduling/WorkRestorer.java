/*
 * Reschedules stored work: restore runs ApiDispatcher type 0 on this restorer under a SyncGuard
 * over the store, and the Scheduler receives each stored DeliveryContext with an attempt number.
 */
package scheduling;

import transport.DeliveryContext;

public final class WorkRestorer {
    public final persistence.EventStore store;
    public final Scheduler scheduler;

    public WorkRestorer(persistence.EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public void restore() {
        new guards.SyncGuard(store).run(new app.channel.ApiDispatcher(this, 0));
    }

    public interface Scheduler {
        void schedule(DeliveryContext context, int attempt);
    }
}
