/*
 * Packs one deferred call on a SmartCacheRelationManager into an object whose run() forwards the
 * stored code, key, flags and value to one of three manager methods and returns that method's
 * result unchanged. The constructor captures every argument, so the manager is not touched until
 * run() is called.
 */
package app.cache.relation;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

import java.util.LinkedHashSet;

public final class CacheRelationArgTask implements SmartCacheRelationManager.bdpdqbp {
    // selects which manager call runs
    public final int operation;
    public final int code;
    public final int flags;
    public final String key;
    public final Object valueExt;
    public final SmartCacheRelationManager manager;

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.bdpdqbp
    public final Object run() {
        // Operations 0 and 1 need valueExt to be a String[], and any other operation value needs a
        // LinkedHashSet; a value of the wrong type makes the cast throw ClassCastException inside
        // run().
        switch (this.operation) {
            case 0:
                return this.manager.bdpdqbp(this.code, this.key, this.flags, (String[]) this.valueExt);
            case 1:
                return this.manager.pdqppqb(this.code, this.key, this.flags, (String[]) this.valueExt);
            default:
                return this.manager.bdpdqbp(this.code, this.key, this.flags, (LinkedHashSet) this.valueExt);
        }
    }

    /**
     * Arguments arrive as manager, code, key, flags, value, operation, so callers must keep this
     * order even though the fields are declared differently.
     */
    public CacheRelationArgTask(SmartCacheRelationManager smartCacheRelationManager, int code, String key, int flags, Object valueExt, int operation) {
        this.operation = operation;
        this.manager = smartCacheRelationManager;
        this.code = code;
        this.key = key;
        this.flags = flags;
        this.valueExt = valueExt;
    }
}
