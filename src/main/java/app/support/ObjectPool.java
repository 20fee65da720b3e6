/*
 * Serves two separate roles. Built with a max size, it is a fixed-capacity LIFO pool: store is an
 * Object array and count is the number of filled slots at its front. Built with an EventSource and
 * a value, it is a callback that hands that value to an IntReceiver. The pool methods expect the
 * array, which only the size constructor creates.
 */
package app.support;

import app.component.EventCodes;
import app.component.EventSource;
import app.component.IntReceiver;
import app.component.ObjectCallback;
import app.component.SourceState;

public class ObjectPool implements ObjectCallback {

    public final Object store;

    public int count;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.store = new Object[maxSize];
    }

    public Object acquire() {
        // Takes the most recently released item and nulls its slot; an empty pool returns null.
        int current = this.count;
        if (current > 0) {
            int last = current - 1;
            Object obj = this.store;
            Object[] objArr = (Object[]) obj;
            Object instance = objArr[last];
            objArr[last] = null;
            this.count = current - 1;
            return instance;
        }
        return null;
    }

    public boolean release(Object obj) {
        boolean found;
        int index = 0;
        // The identity scan covers only filled slots, so each release is linear in the pool size.
        // Example: with size 2 holding a and b, releasing a throws, and releasing c returns false
        // because the array is full.
        while (true) {
            if (index >= this.count) {
                found = false;
                break;
            }
            Object elements = this.store;
            if (((Object[]) elements)[index] == obj) {
                found = true;
                break;
            }
            index++;
        }
        if (found) {
            throw new IllegalStateException("Already in the pool!");
        }
        Object elements = this.store;
        int size = this.count;
        if (size < ((Object[]) elements).length) {
            ((Object[]) elements)[size] = obj;
            this.count = size + 1;
            return true;
        }
        return false;
    }

    @Override
    public final void handle(Object obj) {
        EventSource source = (EventSource) this.store;
        int value = this.count;
        IntReceiver receiver = (IntReceiver) obj;
        // The two reads below are unused beyond their side effects.
        int code = EventCodes.code;
        SourceState state = source.state;
        receiver.receive(value);
    }

    public ObjectPool(EventSource source, int value) {
        this.store = source;
        this.count = value;
    }
}
