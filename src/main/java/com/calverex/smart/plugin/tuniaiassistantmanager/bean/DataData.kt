package com.calverex.smart.plugin.tuniaiassistantmanager.bean

/** The body of an assistant message: its type (e.g. TEXT_FINISH), its text and any extra payload. */
class DataData(var type: String?, var block: String?, var extra: Any?)
