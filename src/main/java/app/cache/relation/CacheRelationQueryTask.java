/*
 * Holds the arguments for one deferred query on a SmartCacheRelationManager. When run() is called,
 * it forwards code, key and flags to bppdpdq or pdqppqb and returns that call's result as is.
 */
package app.cache.relation;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

public final class CacheRelationQueryTask implements SmartCacheRelationManager.bdpdqbp {
    // selects which manager call runs
    public final int operation;
    public final int code;
    public final int flags;
    public final String key;
    public final SmartCacheRelationManager manager;

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.bdpdqbp
    public final Object run() {
        // Only operation 0 reaches bppdpdq; every other value, including negatives, falls through
        // to pdqppqb.
        switch (this.operation) {
            case 0: {
                int code = this.code;
                String key = this.key;
                int flags = this.flags;
                return this.manager.bppdpdq(code, key, flags);
            }
            default: {
                int code = this.code;
                String key = this.key;
                int flags = this.flags;
                return this.manager.pdqppqb(code, key, flags);
            }
        }
    }

    /**
     * Arguments come in the order manager, code, key, flags, operation, with the selector last.
     */
    public CacheRelationQueryTask(SmartCacheRelationManager smartCacheRelationManager, int code, String key, int flags, int operation) {
        this.operation = operation;
        this.manager = smartCacheRelationManager;
        this.code = code;
        this.key = key;
        this.flags = flags;
    }
}
