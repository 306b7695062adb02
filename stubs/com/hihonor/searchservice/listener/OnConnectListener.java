/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * told when the connection to the service opens or closes.
 */
package com.hihonor.searchservice.listener;

public interface OnConnectListener {
    void onConnect();

    void onDisconnect();
}
