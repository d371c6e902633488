/*
 * One user profile row as Room stores it in the UserInfo table, with each public field as a
 * column. id is the key, and status carries the table's only index.
 */
package com.calverex.smart.health.bean.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's UserInfo table; the fields are its columns.
 */
@Entity(tableName = "UserInfo", indices = {@Index(value = {"status"})})
public class UserInfo {
    // The primary key. Room does not accept null here, so the field starts non-null.
    @PrimaryKey
    @NonNull
    public String id = "";
    public String devId;
    public String userName;
    public String avatar;
    public int sex;
    public long birthday;
    public float height;
    public float weight;
    public float targetWeight;
    public String weightUnit;
    public String heightUnit;
    public int jumpRopeTarget;
    public String mileageUnit;
    public int stepGoalDaily;
    public int stepTarget;
    public float weightGoal;
    public String timeZoneId;
    public int type;
    // Indexed by the entity annotation, so queries that filter on status can avoid a full table
    // scan.
    public int status;
    public String ownerId;
    public int userType;
    public String contact;
    public String bindUser;
    public String diseaseHistory;
    public int model;
    public String extInfo;
}
