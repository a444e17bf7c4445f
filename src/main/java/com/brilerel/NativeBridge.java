/*
 * Declares the native entry points. The static initializer loads the "cocosmini" library when the
 * class is first initialized, and the empty init() only forces that step. GameHelper passes paths,
 * events and pixel buffers to some of these methods.
 */
package com.brilerel;

public class NativeBridge {
    static {
        // If the library cannot be loaded, class initialization fails, and so does every first use
        // of this class.
        System.loadLibrary("cocosmini");
    }
    /**
     * Calling this loads the class, and with it the library.
     */
    public static void init() {
    }
    public static native void a();
    public static native void b();
    public static native void c();
    public static native void d();
    public static native void e(int param, int param1);
    public static native boolean f(int param, int param1);
    public static native void g(int index, int value);
    public static native void h(int index, int value);
    public static native void i(int index, int value);
    public static native void j(int index);
    public static native void k(int index);
    public static native void l(String dir);
    public static native void m(String dir);
    public static native void n(String dir);
    public static native void o(int event, String param);
    public static native void p(int event, int param);
    public static native void q(int width, int height, byte[] data);
    public static native void r();
}
