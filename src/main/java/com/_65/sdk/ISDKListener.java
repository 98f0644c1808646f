package com._65.sdk;

/** The game's receiver of every SDK result, as (code, message). */
public interface ISDKListener {
    /**
     * The code alone tells init, login, pay and the other results apart. _65SDK passes no other
     * kind.
     */
    void onResult(int code, String msg);
}
