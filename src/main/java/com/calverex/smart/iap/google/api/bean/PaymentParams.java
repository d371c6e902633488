/*
 * A mutable holder for the inputs of one purchase request: the product id and type, two
 * account-related identifiers, an old product id, an offer token, a verify mode and optional
 * nested subscription settings. Every field starts unset (null or 0) and changes only through its
 * own setter, so each caller fills in just the values its flow needs. The nested
 * SubscriptionParams class carries a single proration mode, and toString includes that class's own
 * toString inside its output.
 */
package com.calverex.smart.iap.google.api.bean;

public class PaymentParams {

    private String productId;//商品id

    private ProductType productType;

    private String obfuscatedAccountId;

    private String obfuscatedProfileId;

    private String oldProductId;

    private SubscriptionParams subscriptionParams;

    /* 默认为0 */
    private int verifyMode = 0;

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public String getOldProductId() {
        return oldProductId;
    }

    public String getProductId() {
        return productId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public SubscriptionParams getSubscriptionParams() {
        return subscriptionParams;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setOldProductId(String oldProductId) {
        this.oldProductId = oldProductId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public void setSubscriptionParams(SubscriptionParams subscriptionParams) {
        this.subscriptionParams = subscriptionParams;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    /**
     * The field behind getOfferIdToken and setOfferIdToken above; declaring it after the accessors
     * does not change how it behaves.
     */
    private String offerIdToken;

    @Override
    public String toString() {
        // Concatenation turns any unset field into the text "null", so a half-filled object still
        // prints without throwing.
        return "PaymentParams{" +
                "productId='" + productId + '\'' +
                ", productType=" + productType +
                ", obfuscatedAccountId='" + obfuscatedAccountId + '\'' +
                ", obfuscatedProfileId='" + obfuscatedProfileId + '\'' +
                ", oldProductId='" + oldProductId + '\'' +
                ", subscriptionParams=" + subscriptionParams +
                ", verifyMode=" + verifyMode +
                '}';
    }

    public static class SubscriptionParams {

        /**
         * The six constants run from 0 to 5 and are candidate values for prorationMode; because 0
         * is first, a new SubscriptionParams starts at the first constant.
         */
        public static final int UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_PPLICY = 0;
        public static final int IMMEDIATE_WITH_TIME_PROTATION = 1;
        public static final int IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2;
        public static final int IMMEDIATE_WITHOUT_PRORATED = 3;
        public static final int DEFERRED = 4;
        public static final int IMMEDIATE_AND_CHARGE_FULL_PRICE = 5;

        /**
         * A plain int: setProrationMode stores any value, including one outside 0..5, without
         * checking it against the constants above.
         */
        private int prorationMode;

        public int getProrationMode() {
            return prorationMode;
        }

        public void setProrationMode(int prorationMode) {
            this.prorationMode = prorationMode;
        }

        @Override
        public String toString() {
            return "SubscriptionParams{" +
                    "prorationMode=" + prorationMode +
                    '}';
        }
    }
}
