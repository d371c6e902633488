package com.calverex.smart.message.base.event;

/** Posted when the user taps Done to leave the message list's edit mode. */
public class MessageEditComplete {
}
