// Stand-in for the PassGuard secure keyboard SDK (not served by any registry): only the members this app calls.
package cn.pf.passguard;

public interface PFdoAction {

    void doActionFunction();
}
