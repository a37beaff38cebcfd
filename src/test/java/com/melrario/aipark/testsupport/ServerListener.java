package com.melrario.aipark.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import stubserver.StubServer;

/**
 * Starts the backend stand-in (stubs/server) once per test run, on a free port, before any test, and points the app's
 * HTTP_BASE_URL and HTTP_STATISTICS_URL settings at it (ConfigUtil reads these system properties). Registered as a
 * surefire listener in pom.xml, so the tests and the start harness (StartApp) both get it.
 */
public class ServerListener extends RunListener {
    public static StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            String url = "http://127.0.0.1:" + server.port();
            System.setProperty("HTTP_BASE_URL", url);
            System.setProperty("HTTP_STATISTICS_URL", url + "/statistics");
        }
    }
}
