/*
 * Stand-in for the Cocos2d-x engine's activity (the C++ engine is not rebuilt here):
 * a plain Activity that hands itself to Cocos2dxHelper as the engine does, with no renderer
 * and no native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
