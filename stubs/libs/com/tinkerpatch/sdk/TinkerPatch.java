// Stand-in for the TinkerPatch SDK (not served by any registry here): a hot-patch service is not
// rebuilt, there is never a patch, so asking for one does nothing.
package com.tinkerpatch.sdk;

public class TinkerPatch {

    private static final TinkerPatch INSTANCE = new TinkerPatch();

    public static TinkerPatch with() {
        return INSTANCE;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        return this;
    }
}
