/*
 * Receives the recognition engine events that RecogEventAdapter forwards, with one method per
 * event name. For each event the adapter calls at most one of these methods.
 */
package com.mivarex.xiaozhi.speech2;

public interface RecognitionCallback {

    /**
     * 录音准备就绪，可以开始说话
     */
    void onAsrReady();

    /**
     * 引擎开始录音。
     */
    void onAsrBegin();

    /*
     *检测到用户说话结束。
     */
    void onAsrEnd();

    /**
     * results holds the candidate strings taken from recognitionResult.
     */
    void onPartialCandidates(String[] results, RecognitionResult recognitionResult);

    void onFinalCandidates(String[] results, RecognitionResult recognitionResult);

    void onPartialText(String result);

    /**
     * 本次识别结束，没有错误
     */
    void onAsrFinish(RecognitionResult recognitionResult);

    /**
     * 长时间录音识别结束
     */
    void onLongSpeechFinish();

    /**
     * 识别语音引擎退出
     */
    void onAsrExit();


    /**
     * 加载离线资源成功
     */
    void onAsrLoaded();

    /**
     * 卸载离线资源成功
     */
    void onAsrUnloaded();

    /**
     * 音量变化
     */
    void onVolumeChanged(int percent, int rms);

    /**
     * lastParams receives the original JSON of the finish event, and descMessage the text mapped
     * from error.
     */
    void onAsrError(int error, int subError, String descMessage, String lastParams, RecognitionResult recognitionResult);

    void onAudioData(byte[] data, int offset, int length);

}
