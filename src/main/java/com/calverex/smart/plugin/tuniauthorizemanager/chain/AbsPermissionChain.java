/*
 * Checks runtime permissions through a linked list of handlers, each tied to a minimum API level
 * and a list of the permissions it covers. check starts at the head and, if the head's level is
 * above the device's, walks nextChain to the first handler whose level is at or below it; only
 * that single handler checks. Subclasses supply the covered list.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class AbsPermissionChain {

    private final int version;
    private AbsPermissionChain nextChain;

    public AbsPermissionChain(int version) {
        this.version = version;
    }

    /**
     * 获取对应系统版本所需的权限
     */
    public abstract List<String> getSystemVersionPermissions();

    /**
     * 检测权限表中属于本系统版本的权限。
     *
     * @param context     上下文
     * @param permissions 权限表
     */
    private boolean checkPermissions(Context context, String[] permissions) {
        // Permissions not in this handler's list are skipped, so they count as granted; an empty
        // array returns true.
        for (String permission : permissions) {
            if (getSystemVersionPermissions().contains(permission)) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 获取下一串权限
     *
     * @param chain  当前权限对象
     * @param target 系统版本
     */
    private AbsPermissionChain getNextVersionChain(AbsPermissionChain chain, int target) {
        // When reached from check, this returns the first handler at or after chain whose version
        // is at or below target, or null when the list ends.
        if (chain != null) {
            if (chain.version <= target) {
                return chain;
            } else {
                AbsPermissionChain next = chain.nextChain;
                if (next != null && this.version <= target) {
                    return next;
                } else if (next != null) {
                    return getNextVersionChain(next, target);
                }
            }
        }
        //没有任何权限则返回null
        return null;
    }

    /**
     * 入口，开始检查某一个系统内的权限了
     *
     * @param systemVersion 系统版本
     * @param context       上下文
     * @param permissions   权限表
     */
    public boolean check(int systemVersion, Context context, String[] permissions) {
        // Null permissions report not granted, while finding no suitable handler reports granted.
        if (permissions == null) {
            return false;
        }

        if (this.version <= systemVersion) {
            return checkPermissions(context, permissions);
        } else {
            AbsPermissionChain nextVer = getNextVersionChain(nextChain, systemVersion);
            if (nextVer != null) {
                return nextVer.checkPermissions(context, permissions);
            } else {
                //没找到合适的权限检测器，视为已授权
                return true;
            }
        }
    }

    /**
     * 设置后续的权限串
     */
    public void setNextChain(AbsPermissionChain nextChain) {
        this.nextChain = nextChain;
    }
}
