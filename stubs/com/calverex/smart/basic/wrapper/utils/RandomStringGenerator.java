// Stand-in for the maker's framework helper RandomStringGenerator: ids that tie an analytics event to the page it opens.
package com.calverex.smart.basic.wrapper.utils;

import java.util.UUID;

public class RandomStringGenerator {
    public static String generateRandomRtId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
