/*
 * Hosts the native engine in an OpenGL ES 2 surface. The renderer hands surface creation, resizes
 * and every frame to NativeBridge on the GL thread. Pause and resume switch audio through
 * GameHelper at once and queue NativeBridge calls for the GL thread. Keys go through
 * StdLibKt.mapKeyCode to NativeBridge.f on the UI thread.
 */
package app.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import com.brilerel.GameHelper;
import com.brilerel.NativeBridge;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 view that the engine draws into.
 */
public class GameView extends GLSurfaceView {

    /**
     * A translucent view gets an alpha channel and a translucent surface.
     */
    public GameView(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        // Both this and the config chooser must come before setRenderer, or GLSurfaceView throws.
        setEGLContextClientVersion(2);
        if (translucent) {
            setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        } else {
            // Opaque: 16-bit RGB 565, no alpha.
            setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
        }
        // The engine gets the GL lifecycle: surface created, size changed, one call per frame.
        setRenderer(new Renderer(){
            public void onSurfaceCreated(GL10 gl, EGLConfig config){
                NativeBridge.a();
            }
            public void onSurfaceChanged(GL10 gl, int width, int height){
                NativeBridge.e(width, height);
            }
            public void onDrawFrame(GL10 gl){
                NativeBridge.b();
            }
        });
    }

    @Override
    public void onPause() {
        GameHelper.pauseAudio();
        // Queued, not called, so it runs on the GL thread after any work already queued there.
        queueEvent(new Runnable(){
            public void run(){
                NativeBridge.c();
            }
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        // The GL thread restarts before NativeBridge.d is queued, and audio resumes last,
        // mirroring onPause.
        super.onResume();
        queueEvent(new Runnable(){
            public void run(){
                NativeBridge.d();
            }
        });
        GameHelper.resumeAudio();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example 19 (DPAD_UP) gives 7 and 29 (A) gives 0.
        int code = StdLibKt.mapKeyCode(keyCode);
        // Unmapped keys (code 0) get the view's default handling.
        if (code != 0) {
            return NativeBridge.f(code, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int code = StdLibKt.mapKeyCode(keyCode);
        if (code != 0) {
            return NativeBridge.f(code, 0);
        }
        return super.onKeyUp(keyCode, event);
    }
}
