/*
 * WebSocket client base class that logs handshake results, messages, closes and errors. Subclasses
 * override these callbacks and call super to keep the logging. It counts errors since the last
 * successful open.
 */
package com.lorsadex.mobile.service;

import com.lorsadex.mobile.utils.LogUtil;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class VeltarexWebSocketClient extends WebSocketClient {
    public VeltarexWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    /**
     * Errors since the last open. It is reset in onOpen and read only by the onError log line.
     */
    private int error = 0;

    @Override
    public void onOpen(ServerHandshake handshake) {
        this.error = 0;
        LogUtil.i("onOpen = " + handshake.getHttpStatus() + "  " + handshake.getHttpStatusMessage());
    }

    @Override
    public void onMessage(String message) {
        LogUtil.i("VeltarexWebSocketClient onMessage = " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.i("onClose = " + code + " " + reason + " " + remote);
    }

    @Override
    public void onError(Exception ex) {
        error++;
        ex.printStackTrace();
        LogUtil.i("onError = " + ex.getMessage() + "  error = " + error);
    }


}
