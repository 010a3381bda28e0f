// Stand-in for the speech plugin speech.provider.recognize: it hands on to Android's SpeechRecognizer and
// answers the best match as voiceString, or fails with the recognizer's error.
package com.quaralia.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.google.gson.JsonObject;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.plugin.manager.PluginManager;

import java.util.List;
import java.util.Map;

/**
 * Starts one free-form Android speech recognition per invoke and ignores params. On results it
 * destroys the recognizer and answers a JSON object that holds the first match as voiceString, or
 * an empty object when there is none. On error it destroys the recognizer and fails with the error
 * code.
 */
public class SpeechProvider implements PluginManager.Provider {

    @Override
    public void invoke(Context context, Map<String, String> params, final RequestCallback<JsonObject> callback) {
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                recognizer.destroy();
                List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                JsonObject result = new JsonObject();
                if (matches != null && !matches.isEmpty()) {
                    result.addProperty("voiceString", matches.get(0));
                }
                callback.onResponse(result);
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
                callback.onFailure(error, "语音识别失败: " + error, null);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }
}
