/*
 * Part of the GL device stand-in (a device, not rebuilt here): a pure-Java replacement of the
 * platform class of the same name, whose natives do not exist on the JVM. It is on the test
 * class path ahead of android-all.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    /**
     * The platform's getGL returns a GL object; this gives null.
     */
    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
