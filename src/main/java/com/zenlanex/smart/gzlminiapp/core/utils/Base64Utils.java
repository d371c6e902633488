/*
 * Decodes standard Base64 text, given as bytes, into the raw bytes it encodes. A static block
 * fills decodeTable, which maps each alphabet character to its 6-bit value and every other byte to
 * -1, and encodeTable, which holds the reverse mapping. decode drops any byte that is neither in
 * the alphabet nor '=', works only on complete groups of four characters, and turns each group
 * into up to three bytes.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

public class Base64Utils {
    // 回车换行的字节
    private final static byte[] insertPoint = "\r\n".getBytes();
    // 64长度的byte数组,用来将base64编码索引转换为字符
    public final static byte[] encodeTable = new byte[64];
    // 255长度的byte数组,用来将base64中的字符转换为byte值
    public final static byte[] decodeTable = new byte[255];

    static {
        //静态代码块中对数组进行初始化,填充其值.
        //码表中0~63,每个值对应一个ASCII字符.
        // 所以编码时利用这个标准参照base64,所有二进制只要每六位转换为对应的数字即可查询码表转换为字符.

        //所有未定义（包含'='）的字符将会被映射成-1,等于号用来填充
        for (int i = 0; i < 255; i++) {
            // Starting every entry at -1 marks each non-alphabet byte, '=' included, as invalid;
            // the loops below overwrite only the 64 alphabet entries.
            decodeTable[i] = -1;
        }
        //每拿到base64中一个字符,将其转换为对应的十进制index,然后作为下标存储这个字符在base64表中的二进制表示
        for (int i = 'Z'; i >= 'A'; i--) {
            // 'A'..'Z' get 0..25, 'a'..'z' get 26..51 and '0'..'9' get 52..61, e.g. 'Q' is 16 and
            // 'c' is 28.
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        //在range之外的最后两个字符单独定义
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        //初始化base64编码表
        // 前26对应A-Z
        for (int i = 0; i <= 25; i++) {
            // Each index here inverts decodeTable, so encodeTable[decodeTable[c]] equals c for
            // every alphabet character.
            encodeTable[i] = (byte) ('A' + i);
        }
        //中间26个对应a-z
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (byte) ('a' + j);
        }
        // 剩下的10个对应0-9
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (byte) ('0' + j);
        }
        //最后两个位于后面作为拓展
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 解码
     *
     * @param srcStrBytes 待解码的 base64 byte 数组
     * @return 解码后的原始 byte 数组
     */
    public static synchronized byte[] decode(byte[] srcStrBytes) {

        final byte[] allowPadding = new byte[srcStrBytes.length]; // 存储 base64 合法字符的数组
        int index = 0;
        // 过滤 base64 合法字符
        for (byte aSrcStrByte : srcStrBytes) {
            // Line breaks, spaces and other foreign bytes are dropped; '=' is kept so trailing
            // padding can be found below.
            if (aSrcStrByte == '=' || decodeTable[aSrcStrByte] != -1) {
                allowPadding[index++] = aSrcStrByte;
            }
        }

        // 过滤后的合法字符数组
        byte[] codes = new byte[index];
        System.arraycopy(allowPadding, 0, codes, 0, index);

        if (codes.length == 0) {
            return new byte[0];
        }

        // 4 个字符一组的组数
        int numGroups = codes.length / 4;
        // 只统计完整分组内的字符
        index = numGroups * 4;
        if (index == 0) {
            return new byte[0];
        }
        // Trailing '=' are stripped so that the output length is the remaining character count
        // minus one per group: "QQ==" leaves 2 characters and 1 group, giving 1 byte, while "TWFu"
        // gives 4 - 1 = 3 bytes.
        while (codes[index - 1] == '=') {
            --index;
            if (index == 0) {
                return new byte[0];
            }
        }

        // 原始字节数组,长度为去掉 = 后的长度减去组数
        final byte[] raw = new byte[index - numGroups];
        int rawIndex = 0;

        for (int i = 0; i < numGroups; i++) {
            final int offset = (i * 4);
            byte thirdCode = codes[offset + 2]; //num3
            byte fourthCode = codes[offset + 3]; //num4

            // 通过查表对字符进行解码转换
            byte byte0 = decodeTable[codes[offset]]; //num1
            byte byte1 = decodeTable[codes[offset + 1]]; //num2

            if (thirdCode == '=' || fourthCode == '=') {
                if (thirdCode == '=') {
                    // 剩余一个字节处理
                    final int result0_0 = byte0 << 2;
                    final int result0_1 = byte1 >> 4;
                    // The first byte is the 6 bits of the first character followed by the top 2
                    // bits of the second; for "QQ==" both values are 16, so the result is 64 | 1 =
                    // 65.
                    raw[rawIndex] = (byte) (result0_0 | result0_1);
                } else if (fourthCode == '=') {
                    // 剩余二个字节处理
                    byte byte2 = decodeTable[codes[offset + 2]]; // num3

                    final int result0_0 = byte0 << 2;
                    final int result0_1 = byte1 >> 4;
                    raw[rawIndex] = (byte) (result0_0 | result0_1);

                    // The second byte is the low 4 bits of the second character followed by the
                    // top 4 bits of the third.
                    int result1_0 = (byte2 >> 2) & 0x0f;
                    int result1_1 = (byte1 & 0x0f) << 4;
                    raw[rawIndex + 1] = (byte) (result1_0 | result1_1);
                }
            } else {
                // 整组的 4 个合法编码，进行逐步解码
                byte byte2 = decodeTable[codes[offset + 2]]; // num3
                byte byte3 = decodeTable[codes[offset + 3]]; // num4

                // 逐步还原，和编码时的生成的字节步骤一致
                final int result0_0 = byte0 << 2;
                final int result0_1 = byte1 >> 4;
                raw[rawIndex] = (byte) (result0_0 | result0_1);

                int result1_0 = byte1;
                int result1_1 = result1_0 & 0x0f;
                int result1_2 = result1_1 << 4;

                int result1_3 = byte2;
                int result1_4 = result1_3 >> 2;
                int result1_5 = result1_4 & 0x0f;
                raw[rawIndex + 1] = (byte) (result1_2 | result1_5);

                int result2_0 = byte2;
                int result2_1 = result2_0 << 6;
                // The third byte is the low 2 bits of the third character followed by all 6 bits
                // of the fourth; the byte cast drops the higher bits left over from the shift.
                raw[rawIndex + 2] = (byte) (result2_1 | byte3);
            }
            rawIndex += 3;
        }

        return raw;
    }
}
