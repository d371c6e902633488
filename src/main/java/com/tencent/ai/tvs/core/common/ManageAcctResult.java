package com.tencent.ai.tvs.core.common;

/**
 * The TVS management account result.
 */
public class ManageAcctResult {
    /**
     * The operation type.
     */
    public String operType;

    /**
     * The operation sub type.
     */
    public String operSubType;

    /**
     * The user openID.
     */
    public String openID;

    /**
     * The user access token.
     */
    public String accessToken;

    /**
     * The user access token expire time.
     */
    public long expireTime;

    /**
     * The user refresh token.
     */
    public String refreshToken;

    /**
     * The user union id.
     */
    public String unionID;

    /**
     * The user head image url.
     */
    public String headImgUrl;

    /**
     * The user nick name.
     */
    public String nickname;

    /**
     * The user sex.
     */
    public int sex;

    /**
     * The user phone number.
     */
    public String phoneNumber;

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ManageAcctResult{");
        sb.append("operType='").append(operType).append("");
        sb.append(operSubType).append('\'');
        sb.append(", openID='").append(openID).append('\'');
        sb.append(", expireTime=").append(expireTime);
        sb.append(", unionID='").append(unionID).append('\'');
        sb.append(", headImgUrl='").append(headImgUrl).append('\'');
        sb.append(", nickname='").append(nickname).append("");
        sb.append(sex).append(", idType=0");
        sb.append(", phoneNumber='").append(phoneNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
