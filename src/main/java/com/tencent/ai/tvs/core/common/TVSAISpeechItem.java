package com.tencent.ai.tvs.core.common;

/**
 * AISpeech item.
 */
public class TVSAISpeechItem {
}
