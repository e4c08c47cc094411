package com.fc.ld;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all carries old copies of some org.apache.http classes, and Robolectric's sandbox
 * prefers android-all over the test classpath. Leaving org.apache.http.* to the normal class
 * loader keeps httpclient/httpcore 4.x whole. Every Robolectric test class uses this runner.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("feiwork.server.") // one server stand-in per JVM, shared by every sandbox
                // the sandbox cache key ignores the package list: naming one class keeps this
                // runner from reusing a sandbox made by a plain RobolectricTestRunner
                .doNotAcquireClass("org.apache.http.params.HttpParams")
                .build();
    }
}
