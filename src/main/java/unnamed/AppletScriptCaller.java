/*
 * Calls named JavaScript functions on the page that hosts an applet. Each method fetches the
 * applet's window through JSObject.getWindow and calls it with either an argument array or null.
 * callWithArgs and invokeNoArgsChecked catch a RuntimeException and rethrow it through
 * ExceptionWrapper.wrap with a fixed tag. The other methods let any exception reach the caller
 * unchanged. Nothing is cached, so the window is looked up again on every call.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class AppletScriptCaller {

        /**
         * Throws an Error whenever an instance is created, so the class is reached only through
         * its static methods.
         */
        AppletScriptCaller() throws Throwable {
                throw new Error();
        }

        /**
         * Returns whatever call returns. A failure in getWindow or in call falls inside the try
         * and comes back wrapped.
         */
        public static Object callWithArgs(Applet applet, String funcName, Object[] args, int guard) throws Throwable {
                try {
                        return JSObject.getWindow(applet).call(funcName, args);
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "an.f(" + ')');
                }
        }

        /**
         * Follows the same path as callWithArgs, but passes null in place of an argument array.
         */
        public static Object invokeNoArgsChecked(Applet applet, String funcName, int guard) throws Throwable {
                try {
                        return JSObject.getWindow(applet).call(funcName, null);
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "an.a(" + ')');
                }
        }

        /**
         * Unwrapped variant: an exception from getWindow or call reaches the caller as thrown.
         */
        public static Object invokeArray(Applet applet, String functionName, Object[] arguments) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, arguments);
        }

        public static Object invokeNoArgs(Applet applet, String functionName) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, null);
        }

        public static Object execWithArgs(Applet applet, String functionName, Object[] arguments) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, arguments);
        }

        public static Object invokeWithArgs(Applet applet, String functionName, Object[] arguments) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, arguments);
        }

        public static Object callNoArgs(Applet applet, String functionName) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, null);
        }

        public static Object callWithArray(Applet applet, String functionName, Object[] arguments) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, arguments);
        }

        public static Object evalNoArgs(Applet applet, String functionName) throws Throwable {
                return JSObject.getWindow(applet).call(functionName, null);
        }
}
