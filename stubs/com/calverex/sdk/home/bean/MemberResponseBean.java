// Stand-in for the cloud SDK's home member as the cloud's member list answers it: the home (gid),
// the member's id, name, account, answer to the invitation (dealStatus: 1 waiting, 2 joined),
// role, custom role, avatar and, while waiting, the invitation's id.
package com.calverex.sdk.home.bean;

import com.calverex.smart.home.sdk.bean.CustomRoleBean;

public class MemberResponseBean {
    private long gid;
    private long id;
    private String name;
    private String username;
    private int dealStatus;
    private int role;
    private CustomRoleBean customRole;
    private String headPic;
    private long invitationId;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public int getDealStatus() { return dealStatus; }
    public void setDealStatus(int dealStatus) { this.dealStatus = dealStatus; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public CustomRoleBean getCustomRole() { return customRole; }
    public void setCustomRole(CustomRoleBean customRole) { this.customRole = customRole; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public long getInvitationId() { return invitationId; }
    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }
}
