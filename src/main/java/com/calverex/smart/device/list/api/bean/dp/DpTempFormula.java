/*
 * Converts a numeric data-point value into a temperature in another unit and formats it as text.
 * The unit lists, rules and rounding flag are ordinary properties, while the translator, pattern
 * and format cache are excluded from fastjson serialization. translate asks the translator for the
 * destination unit. If that unit is already the data point's own unit, it returns the point's
 * display status; otherwise it computes the value with DpHelperKt.calculate and formats it.
 * setTranslator must run before getUnit or translate, because both dereference mTranslator.
 */
package com.calverex.smart.device.list.api.bean.dp;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.INumDp;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 温度转换公式
 **/
public class DpTempFormula implements IDpTranslateRule {

    private List<String> srcUnits;
    private List<String> dstUnits;
    private List<Rule> rules;
    private boolean upperRound;

    @JSONField(serialize = false)
    private IDpTranslator mTranslator;

    /**
     * Holds only the pattern built most recently; the cache below keeps one formatter per scale.
     */
    @JSONField(serialize = false)
    private String pattern;

    /**
     * Cache of formatters keyed by scale. It is created on the first call to format.
     */
    @JSONField(serialize = false)
    private SparseArray<DecimalFormat> mDecimalFormatSparseArray;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DpTempFormula that = (DpTempFormula) o;
        // Identity comes from the two unit lists alone; rules and upperRound take no part in
        // equals or hashCode.
        return Objects.equals(srcUnits, that.srcUnits) &&
                Objects.equals(dstUnits, that.dstUnits);
    }

    public String format(double value, int scale, String unit) {
        if (mDecimalFormatSparseArray == null) {
            mDecimalFormatSparseArray = new SparseArray<>(3);
        }
        DecimalFormat decimalFormat = mDecimalFormatSparseArray.get(scale);
        if (decimalFormat == null) {
            // Builds "#" followed by one "#" per decimal place. For example, scale 2 gives "#.##",
            // while scale 0 or a negative scale gives "#".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#");
            for (int i = 0; i < scale; i++) {
                if (i == 0) {
                    stringBuilder.append(".");
                }
                stringBuilder.append("#");
            }
            pattern = stringBuilder.toString();
            decimalFormat = new DecimalFormat(pattern);
            mDecimalFormatSparseArray.put(scale, decimalFormat);
            // CEILING rounds toward positive infinity and FLOOR toward negative infinity. For
            // example, 23.456 at scale 2 gives "23.46" with CEILING and "23.45" with FLOOR, and
            // -1.234 gives "-1.23" with CEILING and "-1.24" with FLOOR.
            if (upperRound) {
                decimalFormat.setRoundingMode(RoundingMode.CEILING);
            } else {
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            }
        }

        // The unit is appended directly, with no separator: 23.45 with "°C" gives "23.45°C".
        return decimalFormat.format(value) + unit;
    }

    public List<String> getDstUnits() {
        return dstUnits;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public List<String> getSrcUnits() {
        return srcUnits;
    }

    @Override
    public @NonNull
    String getUnit(@NonNull String unit, @NonNull INumDp dp) {
        // Returns the data point's own unit when the translated unit matches it, the translated
        // unit when it is non-empty, and an empty string otherwise.
        String dstUnit = mTranslator.getDst(unit);
        if (TextUtils.equals(dstUnit, dp.getUnit())) {
            return dp.getUnit();
        }
        if (!TextUtils.isEmpty(dstUnit)) {
            return dstUnit;
        }
        return "";
    }

    @Override
    public int hashCode() {
        return Objects.hash(srcUnits, dstUnits);
    }

    public boolean isUpperRound() {
        return upperRound;
    }

    public void setDstUnits(List<String> dstUnits) {
        this.dstUnits = dstUnits;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public void setSrcUnits(List<String> srcUnits) {
        this.srcUnits = srcUnits;
    }

    @Override
    public void setTranslator(IDpTranslator translator) {
        mTranslator = translator;
    }

    public void setUpperRound(boolean upperRound) {
        this.upperRound = upperRound;
    }

    @Override
    public @NonNull
    String translate(@NotNull String unit, @NotNull INumDp dpParser, int cmd) {
        String dstUnit = mTranslator.getDst(unit);
        if (TextUtils.equals(dstUnit, dpParser.getUnit())) {
            return dpParser.getDisplayStatus();
        }
        double calculate = DpHelperKt.calculate(cmd, dpParser.getScale(), this);
        return format(calculate, dpParser.getScale(), dstUnit);
    }

    @Override
    public @NonNull
    String translateNoUnit(@NonNull String unit, @NonNull INumDp dpParser, int cmd) {
        // Unlike translate, this always recalculates, even when the destination unit matches the
        // data point's unit, and it appends no unit.
        double calculate = DpHelperKt.calculate(cmd, dpParser.getScale(), this);
        return format(calculate, dpParser.getScale(), "");
    }

    /**
     * One stored pair of an action name and a numeric value. The formula only holds these pairs
     * and exposes them through getRules.
     */
    public static class Rule {
        private String action;
        private double value;

        public String getAction() {
            return action;
        }

        public double getValue() {
            return value;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
