/*
 * Carries one room's permission entry (name, room id, type and an auth flag) as a Parcelable, so
 * it can travel in Intents and Bundles. The Parcel constructor and writeToParcel must handle the
 * fields in the same order: name, roomId, type, then auth.
 */
package com.calverex.smart.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAuthBean implements Parcelable {
    private String name;
    private long roomId;
    private int type;
    private boolean auth;

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The no-arg constructor leaves name null, roomId and type 0, and auth false until the setters
     * run.
     */
    public RoomAuthBean(){

    }
    /**
     * Reads must follow the exact order of writeToParcel. A new field has to be added at the same
     * position in both, or every later value is read wrongly.
     */
    public RoomAuthBean(Parcel in) {
        name = in.readString();
        roomId = in.readLong();
        type = in.readInt();
        // auth is stored as a byte of 1 or 0, and any non-zero byte reads back as true.
        auth = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild beans from a Parcel, including
     * arrays of them through newArray.
     */
    public static final Creator<RoomAuthBean> CREATOR = new Creator<RoomAuthBean>() {
        @Override
        public RoomAuthBean createFromParcel(Parcel in) {
            return new RoomAuthBean(in);
        }

        @Override
        public RoomAuthBean[] newArray(int size) {
            return new RoomAuthBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RoomAuthBean{" +
                "name='" + name + '\'' +
                ", roomId=" + roomId +
                ", type=" + type +
                ", auth=" + auth +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(roomId);
        dest.writeInt(type);
        dest.writeByte((byte) (auth ? 1 : 0));
    }
}
