/*
 * Adapts recognition callbacks into messages on the handler given at construction, passing only
 * the first candidate text. Callbacks with empty bodies do nothing.
 */
package com.mivarex.xiaozhi.speech2;

import android.os.Handler;

/**
 * Turns recognition events into MainService's messages: 7 a partial text, 6 the final text (null
 * when nothing was heard), 11 hide the panel soon; 2, 13, 15 and 16 mark ready, begin, end and
 * finish.
 */
public class RecognizerCallback implements RecognitionCallback {
    private final Handler handler;

    public RecognizerCallback(Handler handler) {
        this.handler = handler;
    }

    private void send(int what, Object obj) {
        // Every send goes to the same handler, so the messages are handled in the order they were
        // sent.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @Override
    public void onAsrReady() {
        send(2, null);
    }

    @Override
    public void onAsrBegin() {
        send(13, null);
    }

    @Override
    public void onAsrEnd() {
        send(15, null);
    }

    @Override
    public void onPartialCandidates(String[] results, RecognitionResult recognitionResult) {
        // An empty candidate array sends nothing, so message 7 always carries text.
        if (results.length > 0) {
            send(7, results[0]);
        }
    }

    @Override
    public void onFinalCandidates(String[] results, RecognitionResult recognitionResult) {
        // The final event always sends 6, even when no candidate came, in which case it carries
        // null.
        send(6, results.length > 0 ? results[0] : null);
    }

    @Override
    public void onPartialText(String result) {
    }

    @Override
    public void onAsrFinish(RecognitionResult recognitionResult) {
        send(16, null);
    }

    @Override
    public void onLongSpeechFinish() {
    }

    @Override
    public void onAsrExit() {
    }

    @Override
    public void onAsrLoaded() {
    }

    @Override
    public void onAsrUnloaded() {
    }

    @Override
    public void onVolumeChanged(int percent, int rms) {
    }

    @Override
    public void onAsrError(int error, int subError, String descMessage, String lastParams, RecognitionResult recognitionResult) {
        // An error sends 6 with null first, like an empty final result, then 11. Both go to one
        // handler, so 6 is handled before 11.
        send(6, null);
        send(11, null);
    }

    @Override
    public void onAudioData(byte[] data, int offset, int length) {
    }
}
