// Stand-in for a class of the maker's camera middleware that the app posts work to. Called members
// only.
package com.calverex.smart.camera.middleware;

public class qqpppdp {
    /** Runs the middleware's posted step; the stand-in has no camera session to step. */
    public static void bdpdqbp(qqpppdp target) {
    }
}
