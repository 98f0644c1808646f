/* Stand-in for the Downjoy channel SDK (closed, served by no registry): only what the adapter calls. */
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String message);
}
