package com.melrario.aipark.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import stubserver.StubServer;

/**
 * Starts the backend stand-in (stubs/server) once per test run, on a free port, before any test, and points the app's
 * HTTP_BASE_URL and HTTP_STATISTICS_URL settings at it (ConfigUtil reads these system properties); puts its state back
 * to the seed before each test. Registered as a surefire listener in pom.xml, so the tests and the start harness
 * (StartApp) both get it. Tests reach the server as StubServer.current (AppTestRunner shares its classes).
 */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (StubServer.current == null) {
            StubServer server = StubServer.start(0);
            System.setProperty("HTTP_BASE_URL", server.baseUrl());
            System.setProperty("HTTP_STATISTICS_URL", server.baseUrl() + "/statistics");
        }
    }

    @Override
    public void testStarted(Description description) throws Exception {
        StubServer.current.reset();
        System.clearProperty("stub.clockOffsetMs");
    }
}
