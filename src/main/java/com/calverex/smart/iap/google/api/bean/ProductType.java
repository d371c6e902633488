package com.calverex.smart.iap.google.api.bean;

/**
 * The kind of product a {@link PaymentParams} pays for. No caller names a kind yet.
 */
public enum ProductType {
}
