/*
 * Turns a phone number into a contact display name when the app holds READ_CONTACTS, and keeps a
 * call phone number in preferences under "call_phone_number". getPhoneName checks the permission
 * before any contacts query, and falls back to the number itself whenever no name is found.
 */
package com.calverex.smart.messagepush.utils

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext

object PhoneUtils {

    /**
     * Queries the PhoneLookup filter URI with the encoded number and returns the first row's
     * DISPLAY_NAME, or the number itself when no row matches, or null for empty input.
     */
    private fun getContactNameFromPhoneBook(phoneNum: String?): String? {
        if (TextUtils.isEmpty(phoneNum)) return null
        var contactName = phoneNum
        val projection =
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER)
        val contactUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNum)
        )
        val cursor = MicroContext.getApplication().applicationContext?.contentResolver?.query(
            contactUri,
            projection,
            null,
            null,
            null
        )
        if (cursor!!.moveToFirst()) {
            contactName =
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        cursor.close()
        return contactName
    }

    fun getPhoneName(phoneNumber: String?): String? {
        if (isPermissionCheckContract() == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(
                getContactNameFromPhoneBook(phoneNumber)
            )
        ) {
            // The lookup runs a second time here, so each resolved name costs two contacts
            // queries.
            return getContactNameFromPhoneBook(phoneNumber)
        }
        return phoneNumber
    }

    fun isTelephonySupport(): Boolean? {
        PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
        return true
    }

    fun getTelePhone(): String {
        // Returns "" when nothing has been saved.
        val phone: String = PreferencesUtil.getString("call_phone_number", "")
        return phone
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED, which getPhoneName compares against.
     */
    fun isPermissionCheckContract(): Int =
        ContextCompat.checkSelfPermission(
            MicroContext.getApplication().applicationContext,
            Manifest.permission.READ_CONTACTS
        )


    fun saveTelePhone(phoneNumber: String?) {
        // Written under the same key that getTelePhone reads.
        PreferencesUtil.set("call_phone_number", phoneNumber)
    }
}
