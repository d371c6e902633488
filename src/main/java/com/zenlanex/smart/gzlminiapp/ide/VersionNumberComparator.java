package com.zenlanex.smart.gzlminiapp.ide;

import java.util.Comparator;

/**
 * 版本号比较
 */
public class VersionNumberComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
            // Both arguments must be strings. Equal versions yield 1 in both directions, which
            // this comparator reports as 0.
            String v1 = (String)o1;
            String v2 = (String)o2;
            int result = compareVersions(v1, v2);
            if (result > 0 && v2 != null && compareVersions(v2, v1) > 0) {
                return 0;
            }
            return result;
        }
    /**
     * 比较两个版本号字符串。
     *
     * @param version1 第一个版本号字符串。
     * @param version2 第二个版本号字符串。
     * @return version1 小于 version2 时返回 -1，否则（包括两个版本号相等或 version2 为 null）返回 1。
     */
    public static int compareVersions(String version1, String version2) {
        // A null version2 returns 1 before any splitting takes place.
        if(version2==null)return 1;
        // 将版本号字符串按 "." 分割成字符串数组
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        // 取两个数组长度的最大值
        int length = Math.max(version1Array.length, version2Array.length);

        // 遍历数组，逐位比较版本号
        for (int i = 0; i < length; i++) {
            // 将每个片段转换为整数进行比较
            // 如果数组中没有该位，则默认为0
            int v1 = (i < version1Array.length) ? Integer.parseInt(version1Array[i]) : 0;
            // Missing segments count as 0, so "1.2" and "1.2.0" compare equal and return 1. Every
            // segment must parse as an int, so a segment like "38-alpha" throws
            // NumberFormatException.
            int v2 = (i < version2Array.length) ? Integer.parseInt(version2Array[i]) : 0;

            // 如果当前位数字相等，则跳过，继续比较下一位
            if (v1 == v2) {
                continue;
            }

            // 否则，根据当前位数字大小关系进行排序
            return (v1 > v2) ? 1 : -1;
        }

        // 两个版本号完全相等时也返回1
        return 1;
    }

    /**
     * 比较两个带 "-" 后缀的版本号字符串，例如 2.2.38 或 2.2.38-alpha.8。
     *
     * @param version1 第一个版本号字符串。
     * @param version2 第二个版本号字符串。
     * @return version1 低于 version2 或 version1 为 null 时返回 -1，否则返回 1。
     */
    public static int compareWithSuffix(String version1, String version2) {
        if(version1==null)return -1;
        String[] splitArray1 = version1.split("-");
        String[] splitArray2 = version2.split("-");
        // For "2.2.38-alpha.8", the split on "-" gives "2.2.38" and "alpha.8". Only the part
        // before the first "-" is compared here.
        int baseVersionCompare = compareVersions(splitArray1[0], splitArray2[0]); //比较2.2.38
        if(splitArray1.length==1&&splitArray2.length==1){
            return baseVersionCompare;
        }

        // This point is reached only when at least one side has a "-" suffix. A version without a
        // suffix ranks above one with a suffix.
        if(baseVersionCompare<0){
            return -1;
        }else if(compareVersions(splitArray2[0], splitArray1[0])<0){
            //base of version1 is higher
            return 1;
        }else if(splitArray1.length>1&&splitArray2.length<=1){
            //version1<version2
            return -1;
        }else if(splitArray1.length<=1&&splitArray2.length>1){
            //version1>version2
            return 1;
        }

        // Splitting the whole string on "." yields the trailing number after the last dot, e.g.
        // "8" from "2.2.38-alpha.8". That segment must be numeric.
        String[] v1Alpha = version1.split("\\.");
        String[] v2Alpha = version2.split("\\.");
        String v1LastNum = v1Alpha[v1Alpha.length-1];
        String v2LastNum = v2Alpha[v2Alpha.length-1];
        int v1Num = Integer.parseInt(v1LastNum);
        int v2Num = Integer.parseInt(v2LastNum);
        // A lower trailing number returns -1 whatever the labels are.
        if(v1Num<v2Num){
            return -1;
        }
        // This takes the label between "-" and the last ".". For "2.2.38-alpha.8" (length 14) that
        // is substring(7, 12), which is "alpha". Equal labels give 1 and differing labels give -1.
        if(version1.substring(splitArray1[0].length()+1,
                version1.length()-v1LastNum.length()-1).equals(
                        version2.substring(splitArray2[0].length()+1,
                version2.length()-v2LastNum.length()-1))){
            return 1;
        }
        return -1; //alpha
    }



}
