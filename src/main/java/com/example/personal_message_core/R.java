package com.example.personal_message_core;

public final class R {}
