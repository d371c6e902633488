// Stand-in for the maker's AI stream SDK: the steps a stream event goes through, sent by the
// client or by the server.
package com.calverex.sdk.aistream.helper;

public enum EventStateType {
    CLIENT_START,
    CLIENT_PAYLOADS_END,
    CLIENT_END,
    CLIENT_CHAT_BREAK,
    SERVER_START,
    SERVER_VAD,
    SERVER_PAYLOADS_END,
    SERVER_END,
    SERVER_CHAT_BREAK
}
