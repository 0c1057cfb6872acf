// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.auth;

import com.sinocare.multicriteriasdk.utils.AuthStatus;

public interface AuthStatusListener {

    void onAuthStatus(AuthStatus authStatus);
}
