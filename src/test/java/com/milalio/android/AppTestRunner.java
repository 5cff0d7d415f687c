package com.milalio.android;

import com.milalio.stubs.printer.PrinterStub;
import com.milalio.stubs.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;

/**
 * Robolectric with the stand-ins started once per test JVM on loopback, at the addresses surefire
 * gives the app (milalio.server, milalio.printer.port). The stand-ins stay outside the sandbox so
 * that every test class shares them.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ApiServer.start(URI.create(System.getProperty("milalio.server", "http://localhost:8080/")).getPort());
        PrinterStub.start(Integer.parseInt(System.getProperty("milalio.printer.port", "9100")));
    }

    /**
     * What the previous test's threads (printer links, image loads) posted to the main looper after
     * that test ended is dropped: it would lay out that test's screens inside this test's start.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        bootstrappedMethod.getDeclaringClass().getClassLoader()
                .loadClass(ShadowPausedLooper.class.getName()).getMethod("resetLoopers").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Each test ends with no HTTP answer still to come (Screens.quiet, in the test's sandbox). */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Screens.class.getName()).getMethod("quiet").invoke(null);
        } catch (InvocationTargetException e) {
            throw new AssertionError("the test left the app busy", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.milalio.stubs")
                .build();
    }
}
