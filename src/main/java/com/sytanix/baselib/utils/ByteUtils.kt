package com.sytanix.baselib.utils

class ByteUtils {

companion object{

    fun main() {
        val bit = getBit(0b1101, 0)
        println(bit)

        val bitSet = isBitSet(0b1101, 3)
        println(bitSet)
    }

    /**
     * 判断整型数据位数为1还是0
     * @param value 待判断的整型数据
     * @param n 来判断第几位
     * @return 第 n 位的值，1 或 0 */
   fun getBit(value: Int, n: Int): Int {
        // Bit 0 is the least significant bit; e.g. getBit(0b1101, 0) returns 1.
        require(n in 0..31) { "位索引必须在 0-31 范围内" }
        return (value shr n) and 1
    }

    /**
     * 判断整型数据位数为1还是0
     * @param value 待判断的整型数据
     * @param n 位索引
     * @return n 位数为1返回true ， 否则返回false */
    fun isBitSet(value: Int, n: Int): Boolean {
        require(n in 0..31) { "位索引必须在 0-31 范围内" }
        // e.g. isBitSet(0b1101, 3) is true; n = 31 tests the sign bit.
        return (value and (1 shl n)) != 0
    }

}

}
