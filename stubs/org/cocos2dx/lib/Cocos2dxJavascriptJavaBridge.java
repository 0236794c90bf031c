// Stand-in for the Cocos engine's Java-to-JS bridge (not available here): there is no JS engine,
// so a script handed to it is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Runs JS in the game's engine; here it logs the script under the tag "Cocos2dxJS".
 */
public final class Cocos2dxJavascriptJavaBridge {

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String js) {
        Log.d("Cocos2dxJS", js);
    }
}
