/*
 * Speaks text through the Android TextToSpeech engine and reports the outcome to one TTSCallBack
 * per play. Each textSpeechPlay call shuts down any previous engine and builds a new one. Speaking
 * starts only in the asynchronous init callback. That callback and the progress listener share the
 * mSpeech field and the isCallback flag, and stop or onDestroy ends the current engine.
 */
package com.calverex.smart.rnplugin.trctaudioplayermanager.audio;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.api.MicroContext;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechManager {

    //成功或者失败只调用一次
    private boolean isCallback = false;

    private TextToSpeech mSpeech;

    public void onDestroy() {
        stop();
    }

    public void stop() {
        if (mSpeech != null) {
            mSpeech.stop();
            // Shutting down releases the engine, and clearing the field lets a pending onInit see
            // that stop ran before initialization finished.
            mSpeech.shutdown();
            mSpeech = null;
        }
    }

    public void textSpeechPlay(final String tts, final float rate, final String language, final TTSCallBack callback) {
        // The flag is reset for each play, so only the first of completion or error reaches that
        // play's callback.
        isCallback = false;
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
            mSpeech = null;
        }
        mSpeech = new TextToSpeech(MicroContext.getApplication(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Guards against stop having cleared the engine between construction and the
                    // end of initialization.
                    if (mSpeech != null) {
                        if (!TextUtils.isEmpty(language)) {
                            // The string is used as a Locale language code; an empty or null
                            // language keeps the engine default.
                            mSpeech.setLanguage(new Locale(language));
                        }
                        // Rates outside 0 to 5 fall back to 1.0: for example 7 or -1 become 1.0,
                        // while 0 and 5 pass through unchanged.
                        if (rate < 0 || rate > 5) {
                            mSpeech.setSpeechRate(1.0f);
                        } else {
                            mSpeech.setSpeechRate(rate);
                        }

                        // A fixed utterance id is set so the progress listener is notified for
                        // this utterance, and playback goes to the music stream.
                        HashMap<String, String> params = CommonUtils.singletonMap(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "thing_utteranceId");
                        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                        // QUEUE_FLUSH drops anything still queued on this engine before speaking.
                        mSpeech.speak(tts, TextToSpeech.QUEUE_FLUSH, params);
                    }
                } else {
                    // A failed engine initialization is reported as an error.
                    if (callback != null && !isCallback) {
                        isCallback = true;
                        callback.onError();
                    }
                }
            }

        });
        // The listener is attached right after construction, before onInit can call speak.
        mSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (callback != null && !isCallback) {
                    isCallback = true;
                    callback.onCompletion();
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (callback != null && !isCallback) {
                    isCallback = true;
                    callback.onError();
                }
            }
        });
    }

    public interface TTSCallBack {
        void onCompletion();

        void onError();
    }
}
