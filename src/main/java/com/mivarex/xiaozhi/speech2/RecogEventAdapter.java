/*
 * Translates Baidu speech recognition engine events into calls on a RecognitionCallback. onEvent
 * matches the event name against a fixed set of "asr." names and forwards each match to one
 * listener method. Where needed it first parses the JSON params into a RecognitionResult or volume
 * values. Names that match none of these are ignored, but their params are still kept in
 * lastParams.
 */
package com.mivarex.xiaozhi.speech2;

import android.util.Log;

import com.baidu.speech.EventListener;
import com.mivarex.xiaozhi.speech.ErrorMessages;
import com.mivarex.xiaozhi.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别结果处理
 */
public class RecogEventAdapter implements EventListener {
    /**
     * Overwritten on every event, including those with no matching name.
     */
    protected String lastParams;
    private RecognitionCallback listener;

    public RecogEventAdapter(RecognitionCallback listener) {
        this.listener = listener;
    }

    /**
     * 从回调参数的json中解析音量
     */
    private VolumeInfo parseVolume(String params) {
        VolumeInfo volumeInfo = new VolumeInfo();
        volumeInfo.rawParams = params;

        try {
            JSONObject jsonObject = new JSONObject(params);
            // If a key is missing, the exception is caught and the unread fields keep their -1
            // defaults. For example, params without "volume-percent" leave both values at -1,
            // because reading stops at the first key.
            volumeInfo.volumePercent = jsonObject.getInt("volume-percent");
            volumeInfo.volume = jsonObject.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return volumeInfo;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Recorded before dispatch, so it holds these params even if a handler below throws.
        lastParams = params;

        Log.i("RecogEventAdapter", "name:" + name + "; params:" + params);

        // name must be non-null, since equals is called on it.
        if (name.equals("asr.loaded")) {
            listener.onAsrLoaded();
        } else if (name.equals("asr.unloaded")) {
            listener.onAsrUnloaded();
        } else if (name.equals("asr.ready")) {
            // 引擎准备就绪，可以开始说话
            listener.onAsrReady();
        } else if (name.equals("asr.begin")) {
            listener.onAsrBegin();
        } else if (name.equals("asr.end")) {
            listener.onAsrEnd();
        } else if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            RecognitionResult result = RecognitionResult.parseJson(params);
            // Only the first matching result type is forwarded. The text type takes its content
            // from the data bytes rather than params.
            String[] results = result.getResultsRecognition();
            if (result.isPartialResult()) {
                listener.onPartialCandidates(results, result);
            } else if (result.isFinalResult()) {
                listener.onFinalCandidates(results, result);
            } else if (result.isTextResult()) {
                // Decodes the byte range with the platform default charset.
                listener.onPartialText(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {
            // 识别结束， 最终识别结果或可能的错误
            RecognitionResult result = RecognitionResult.parseJson(params);
            // The finish event carries either an error or the final result; the error code is
            // mapped to a readable message by ErrorMessages before it is forwarded.
            if (result.hasError()) {
                // error
                int errorCode = result.getError();
                int subErrorCode = result.getSubError();
                LogUtil.log("RecogEventAdapter", "asr error:" + params);
                listener.onAsrError(errorCode, subErrorCode, ErrorMessages.getMessage(errorCode), result.getOriginalJson(), result);
            } else {
                listener.onAsrFinish(result);
            }
        } else if (name.equals("asr.long-speech.finish")) {
            // 长语音
            listener.onLongSpeechFinish();
        } else if (name.equals("asr.exit")) {
            // 识别退出
            listener.onAsrExit();
        } else if (name.equals("asr.volume")) {
            VolumeInfo volumeInfo = parseVolume(params);
            listener.onVolumeChanged(volumeInfo.volumePercent, volumeInfo.volume);
        } else if (name.equals("asr.audio")) {
            // A mismatch is only logged; the buffer is still forwarded with the given offset and
            // length.
            if (data.length != length) {
                LogUtil.log("RecogEventAdapter", "internal error: asr.audio callback data length is not equal to length param");
            }

            listener.onAudioData(data, offset, length);

        }
    }

    /**
     * A value of -1 marks a field that could not be parsed; rawParams keeps the source string but
     * is not read here.
     */
    private class VolumeInfo {
        private int volumePercent = -1;
        private int volume = -1;
        private String rawParams;
    }
}
