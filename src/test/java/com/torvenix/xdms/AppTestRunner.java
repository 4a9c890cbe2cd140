package com.torvenix.xdms;

import backend.BackendServer;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every test: leaves Apache HttpClient to its own jar, since android-all carries a
 * stripped copy of org.apache.http that the sandbox would load first. It starts the backend stand-in
 * once per JVM and points the app at it (xdms.server) before any app class is used; the sandbox
 * leaves package backend to the JVM, so tests share that one server (BackendServer.shared()).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            System.setProperty("xdms.server", BackendServer.shared().url());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("backend.")
                .doNotAcquireClass("org.apache.http.HttpVersion")
                .build();
    }
}
