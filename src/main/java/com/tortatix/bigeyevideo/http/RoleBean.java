package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a hero role; an empty roleId stands for all roles.
 */
public class RoleBean {
    @Expose @SerializedName("role_id") private String roleId;
    @Expose @SerializedName("role_name") private String roleName;
    public String getRoleId() {
        return roleId;
    }
    public String getRoleName() {
        return roleName;
    }
    /**
     * The only setter: roleName can be replaced for display while roleId stays as parsed.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
