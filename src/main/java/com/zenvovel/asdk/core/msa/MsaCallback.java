package com.zenvovel.asdk.core.msa;

/**
 * Called once the MSA ids are known (or known to be missing).
 */
public interface MsaCallback {
    /**
     * Any field of supportedIDs may be null; check each id before using it.
     */
    void onSupport(MsaIds supportedIDs);
}
