/*
 * Stand-in for Shuzilm's device-id SDK (cn.shuzilm.core, not served by a public registry): only
 * the members DigitalUnionFunction calls.
 */
package cn.shuzilm.core;

/** Receives the query id of Main.getQueryID. */
public interface Listener {
    void handler(String queryID);
}
