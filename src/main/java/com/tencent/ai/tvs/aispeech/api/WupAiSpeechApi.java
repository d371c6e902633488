/*
 * The WUP-backed AiSpeechApi type; it adds no members of its own.
 */
package com.tencent.ai.tvs.aispeech.api;

public class WupAiSpeechApi implements AiSpeechApi{

}
