/*
 * Plain public fields with no logic. Each document comes as a text and url pair, and the
 * children's and third-party pairs each have a boolean saying whether that document is supported.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The privacy texts and document links the app shows at consent. */
public class AppPrivacyPolicyInfoResponse {
    public String privacyTitle;
    public String privacyContent;
    public String privacyUrl;
    public String privacyTxt;
    public String userAgreementUrl;
    public String userAgreementTxt;
    public boolean isSupportChildrenPrivacy;
    public String childrenPrivacyTxt;
    public String childrenPrivacyUrl;
    public boolean isSupportThirdPartyPrivacy;
    public String thirdPartyPrivacyTxt;
    public String thirdPartyPrivacyUrl;
    public String agreePrivacyPolicy;
    public String disAgreePrivacyPolicy;
}
