/*
 * Turns a Matter onboarding string into the SDK's SetupPayload. parseSetupCode trims the input and
 * checks its shape, then sends "MT:" strings to parseQrCode and digit strings to parseManualCode.
 * Both hand the library's OnboardingPayload and a derived manual code to toSetupPayload, which
 * copies the fields and converts the optional-info map through convertQrCodeInfoMap. Each public
 * entry point reports failure by returning null instead of throwing.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matter.util.RecordPairLog;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.MatterQrCodeInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.OptionalQRCodeInfoTypeEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import matter.onboardingpayload.ManualOnboardingPayloadParser;
import matter.onboardingpayload.OnboardingPayload;
import matter.onboardingpayload.OnboardingPayloadParser;
import matter.onboardingpayload.OptionalQRCodeInfo;

public class SetupPayloadParser {
    public static final int LONG_CODE_LENGTH = 21;
    public static final String TAG = "matter_SetupPayload";
    public static final int SHORT_CODE_LENGTH = 11;

    /**
     * Returns null for empty input, for a string that fails the format check, or when parsing
     * yields nothing. On any Throwable it returns whatever payload had been built before the
     * failure, so a payload can still come back if only the logging after parsing throws.
     */
    public static SetupPayload parseSetupCode(String code) {
        SetupPayload setupPayload = null;
        try {
            if (TextUtils.isEmpty(code)) {
                L.w(TAG, "Setup code string is empty.");
                return null;
            }
            String setupCode = code.trim();
            if (setupCode.startsWith("MT:")) {
                CertifiedUtil.recordLog("thing-matter", "Parsing QRCode: " + setupCode);
                // After the prefix, at least 19 characters from A-Z, 0-9, '.' and '-' are
                // required. Lowercase letters fail, so "MT:" followed by 19 valid characters
                // passes but the same text in lowercase returns null.
                if (!setupCode.matches("MT:[A-Z0-9.-]{19,}")) {
                    L.w(TAG, "Invalid Matter setup code");
                    return null;
                }
                L.i(TAG, "Parsing Matter QR code");
                setupPayload = parseQrCode(setupCode);
            } else {
                L.i(TAG, "Parsing manual paring code");
                CertifiedUtil.recordLog("thing-matter", "Parsing decimalRepresentation: ********");
                // Anything without the "MT:" prefix is treated as a manual code. isDigitsOnly
                // rejects signs, spaces and letters, so "-1234567890" fails even though it is 11
                // characters long.
                int length = setupCode.length();
                // Manual pairing codes are 11 or 21 digits long
                if (!TextUtils.isDigitsOnly(setupCode) || (length != SHORT_CODE_LENGTH && length != LONG_CODE_LENGTH)) {
                    L.w(TAG, "Invalid Matter setup code");
                    return null;
                }
                setupPayload = parseManualCode(setupCode);
            }
            L.i(TAG, "parseSetupCode ---: " + setupPayload);
            // The null check skips field logging when a parser returned null. A non-null payload
            // always has a discriminator, because toSetupPayload attaches one, so reading
            // discriminator.value is fine here.
            if (setupPayload != null) {
                CertifiedUtil.recordLog("thing-matter", "CommissioningFlow: " + setupPayload.commissioningFlow);
                CertifiedUtil.recordLog("thing-matter", "VendorID: " + setupPayload.vendorId);
                CertifiedUtil.recordLog("thing-matter", "Version: " + setupPayload.version);
                CertifiedUtil.recordLog("thing-matter", "ProductID: " + setupPayload.productId);
                CertifiedUtil.recordLog("thing-matter", "Discriminator: " + setupPayload.discriminator.value);
                CertifiedUtil.recordLog("thing-matter", "SetUpPINCode: ********");
                CertifiedUtil.recordLog("thing-matter", "discoveryCapabilities: " + setupPayload.discoveryCapabilities);
            }
            // Set on both successful and null results, always with the trimmed input rather than
            // the raw string.
            RecordPairLog.INSTANCE.payloadString = setupCode;
            return setupPayload;
        } catch (Throwable throwable) {
            L.w(TAG, "parseSetupCode Throwable: " + throwable);
            return setupPayload;
        }
    }

    /**
     * Builds the payload from the OnboardingPayloadParser results and marks the discriminator with
     * shortDiscriminator false, while the manual path marks it true. Any Exception from parsing or
     * conversion is logged, and null is returned.
     */
    public static SetupPayload parseQrCode(String qrCode) {
        SetupPayload setupPayload = null;
        try {
            OnboardingPayload onboardingPayload = OnboardingPayloadParser.c(qrCode);
            String manualCode = OnboardingPayloadParser.a(onboardingPayload);
            setupPayload = toSetupPayload(manualCode, onboardingPayload);
            setupPayload.discriminator.shortDiscriminator = false;
            return setupPayload;
        } catch (Exception e) {
            L.w(TAG, "The content of the QR code does not conform to the matter specification", e);
            return setupPayload;
        }
    }

    /**
     * Counterpart of parseQrCode for digit codes, built from ManualOnboardingPayloadParser. Only
     * the code's length is logged, so the digits themselves stay out of the log.
     */
    public static SetupPayload parseManualCode(String code) {
        SetupPayload setupPayload = null;
        try {
            OnboardingPayload onboardingPayload = new ManualOnboardingPayloadParser(code).a();
            String manualCode = OnboardingPayloadParser.a(onboardingPayload);
            L.i(TAG, "parseManualCode: manual code parsed, length: " + code.length());
            setupPayload = toSetupPayload(manualCode, onboardingPayload);
            setupPayload.discriminator.shortDiscriminator = true;
            return setupPayload;
        } catch (Exception e) {
            L.w(TAG, "The content of the QR code does not conform to the matter specification", e);
            return setupPayload;
        }
    }

    /**
     * Builds a new HashMap keyed by the same Integer tags and skips entries whose value is null,
     * so the result can be smaller than the input. For example, {1 -> info, 2 -> null} becomes {1
     * -> converted info}.
     */
    public static Map<Integer, MatterQrCodeInfo> convertQrCodeInfoMap(Map<Integer, OptionalQRCodeInfo> map) {
        HashMap<Integer, MatterQrCodeInfo> result = new HashMap<>();
        for (Integer tag : map.keySet()) {
            OptionalQRCodeInfo optionalQRCodeInfo = map.get(tag);
            if (optionalQRCodeInfo != null) {
                MatterQrCodeInfo matterQrCodeInfo = new MatterQrCodeInfo();
                matterQrCodeInfo.setData(optionalQRCodeInfo.c);
                matterQrCodeInfo.setTag(optionalQRCodeInfo.a);
                matterQrCodeInfo.setIntDataValue(optionalQRCodeInfo.d);
                // The library enum is converted through its ordinal, so this mapping depends on
                // the positions of the constants rather than on their names.
                matterQrCodeInfo.setType(OptionalQRCodeInfoTypeEnum.to(optionalQRCodeInfo.b.ordinal()));
                result.put(tag, matterQrCodeInfo);
            }
        }
        return result;
    }

    /**
     * Returns null only when onboardingPayload is null. Discovery capabilities are converted by
     * ordinal into a CopyOnWriteArraySet, and a fresh Discriminator holds the value. Its
     * shortDiscriminator flag is left unset here and assigned afterwards by the calling parser.
     */
    public static SetupPayload toSetupPayload(String manualCode, OnboardingPayload onboardingPayload) {
        if (onboardingPayload == null) {
            return null;
        }
        Map<Integer, MatterQrCodeInfo> qrCodeInfoMap = convertQrCodeInfoMap(onboardingPayload.i);
        CopyOnWriteArraySet<DiscoveryCapability> capabilities = new CopyOnWriteArraySet<>();
        Iterator<matter.onboardingpayload.DiscoveryCapability> it = onboardingPayload.e.iterator();
        while (it.hasNext()) {
            capabilities.add(DiscoveryCapability.to(it.next().ordinal()));
        }
        SetupPayload setupPayload = new SetupPayload();
        setupPayload.commissioningFlow = onboardingPayload.d;
        setupPayload.version = onboardingPayload.a;
        setupPayload.vendorId = onboardingPayload.b;
        setupPayload.productId = onboardingPayload.c;
        setupPayload.setupPinCode = onboardingPayload.h;
        setupPayload.manualCode = manualCode;
        setupPayload.discoveryCapabilities = capabilities;
        setupPayload.optionalQrCodeInfoMap = qrCodeInfoMap;
        SetupPayload.Discriminator discriminator = new SetupPayload.Discriminator();
        discriminator.value = onboardingPayload.f;
        setupPayload.discriminator = discriminator;
        return setupPayload;
    }
}
