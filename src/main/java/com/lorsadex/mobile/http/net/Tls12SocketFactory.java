/*
 * Adds no behaviour of its own: every socket setting comes from TlsSocketFactory, which wraps the
 * given base factory.
 */
package com.lorsadex.mobile.http.net;

import com.lorsadex.mobile.http.order.TlsSocketFactory;

import javax.net.ssl.SSLSocketFactory;

/**
 * 仅启用TLS 1.1/1.2 的SSLSocketFactory（即TlsSocketFactory）
 */
public class Tls12SocketFactory extends TlsSocketFactory {

    public Tls12SocketFactory(SSLSocketFactory base) {
        super(base);
    }
}
