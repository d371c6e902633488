/*
 * An empty holder type; the updater only checks that an instance is present.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

public class OfflineWebUpdateInfo {
}
