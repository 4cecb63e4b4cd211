/* Stand-in for the Baidu speech SDK (not served): its microphone's log tag. */
package com.baidu.speech.audio;

public class MicrophoneServer {
    public static final String TAG = "MicrophoneServer";
}
