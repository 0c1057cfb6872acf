// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.utils;

/** Outcome of the SDK licence check. */
public enum AuthStatus {
    /** The stand-in has no licence server, so the check never passes. */
    AUTH_FAILED
}
