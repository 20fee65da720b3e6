/*
 * Runs every acquire and release of the array pool while holding one private lock object. This
 * keeps release's duplicate scan and its insert from interleaving with another thread's call.
 */
package app.support;

public final class SynchronizedObjectPool<T> extends ObjectPool {

    public final Object lock;

    public SynchronizedObjectPool(int maxSize) {
        super(maxSize);
        this.lock = new Object();
    }

    @Override
    public final T acquire() {
        T instance;
        synchronized (this.lock) {
            instance = (T) super.acquire();
        }
        return instance;
    }

    @Override
    public final boolean release(Object instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }
}
