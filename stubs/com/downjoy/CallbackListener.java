/* Stand-in for the Downjoy channel SDK (closed, served by no registry): only what the adapter calls. */
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int code, T result);
}
