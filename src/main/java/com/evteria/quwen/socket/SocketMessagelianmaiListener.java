/*
 * Single callback that hands a SocketClient instance to its implementer.
 */
package com.evteria.quwen.socket;

public interface SocketMessagelianmaiListener {
    /**
     * @param client socket客户端
     */
    void SocketClient(SocketClient client);

}
