package com.fc.ld;

import feiwork.server.FeiworkServer;

/**
 * The feiwork server stand-in shared by all the tests of this JVM. UrlConstant reads feiwork.http once,
 * when it loads, so a test that reaches the server names SERVER (e.g. in a static field) before it
 * touches any app class.
 */
public final class TestServer {
    public static final FeiworkServer SERVER = start();

    private TestServer() {
    }

    private static FeiworkServer start() {
        try {
            FeiworkServer server = FeiworkServer.shared();
            System.setProperty("feiwork.http", server.address());
            System.setProperty("feiwork.media", server.address() + "/media/");
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
