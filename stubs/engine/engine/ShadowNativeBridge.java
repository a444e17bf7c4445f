// Stand-in for the native engine library libcocosmini: a Robolectric shadow of NativeBridge that
// replaces the library load, records each native call it gets (name and arguments) and prints it.
// Natives not written here are no-ops.
package engine;

import com.brilerel.NativeBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeBridge.class)
public class ShadowNativeBridge {
    /** Each call as "name(arg, arg)"; GL thread calls arrive here too. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /** The pixels of the last text that q received. */
    public static volatile byte[] textPixels;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Resetter
    public static void reset() {
        calls.clear();
        textPixels = null;
    }

    private static void record(String call) {
        calls.add(call);
        System.out.println("engine: " + call);
    }

    @Implementation protected static void a() { record("a()"); }
    @Implementation protected static void b() { record("b()"); }
    @Implementation protected static void c() { record("c()"); }
    @Implementation protected static void d() { record("d()"); }
    @Implementation protected static void e(int width, int height) { record("e(" + width + ", " + height + ")"); }

    /** The engine takes every key it gets. */
    @Implementation
    protected static boolean f(int key, int down) {
        record("f(" + key + ", " + down + ")");
        return true;
    }

    @Implementation protected static void l(String dir) { record("l(" + dir + ")"); }
    @Implementation protected static void m(String dir) { record("m(" + dir + ")"); }
    @Implementation protected static void n(String dir) { record("n(" + dir + ")"); }
    @Implementation protected static void o(int event, String param) { record("o(" + event + ", " + param + ")"); }
    @Implementation protected static void p(int event, int param) { record("p(" + event + ", " + param + ")"); }

    @Implementation
    protected static void q(int width, int height, byte[] data) {
        textPixels = data;
        record("q(" + width + ", " + height + ", " + data.length + " bytes)");
    }
}
