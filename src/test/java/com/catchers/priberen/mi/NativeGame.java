/*
 * Robolectric shadow whose methods replace JNIHelper's callbacks of the same signature, turning
 * each call into a string of its name and arguments separated by spaces and appending it to calls.
 * Tests compare those whole strings, so an empty argument shows as an extra space and a null one
 * as null.
 */
package com.catchers.priberen.mi;

import com.priberen.utils.JNIHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

// Plays the native game's part: records each call back through JNIHelper's native methods.
@Implements(JNIHelper.class)
public class NativeGame {
    /**
     * Static and shared by every test; GameTest empties it before each test, while start leaves it
     * as it is.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * signInResult(false, "", 0) is recorded as signInResult false  0, with two spaces.
     */
    @Implementation
    protected void signInResult(boolean success, String displayName, long callback) {
        calls.add("signInResult " + success + " " + displayName + " " + callback);
    }

    @Implementation
    protected void purchaseResult(boolean success, boolean consumable, String payload, String productId, long callback) {
        calls.add("purchaseResult " + success + " " + consumable + " " + payload + " " + productId + " " + callback);
    }

    @Implementation
    protected void playAdCallback(int position, long callback) {
        calls.add("playAdCallback " + position + " " + callback);
    }

    @Implementation
    protected void dialogResult(int which, long callback) {
        calls.add("dialogResult " + which + " " + callback);
    }

    @Implementation
    protected void verifyCallback(int result, long callback) {
        calls.add("verifyCallback " + result + " " + callback);
    }

    @Implementation
    protected void adNoRefreshCallback(long callback) {
        calls.add("adNoRefreshCallback " + callback);
    }

    /**
     * A failed login with three empty strings and callback 10 is recorded with four spaces between
     * false and 10.
     */
    @Implementation
    protected void sdkLoginCallback(boolean success, String uid, String sessionId, String sdkExpand, long callback) {
        calls.add("sdkLoginCallback " + success + " " + uid + " " + sessionId + " " + sdkExpand + " " + callback);
    }
}
