/* Stand-in for the TopOn (AnyThink) ad SDK's load status com.anythink.core.api.ATAdStatusInfo (see ATSDK). */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;

    public ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
