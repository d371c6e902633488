// Stand-in for the maker's SDK cloud-storage bean: the signature of a file upload.
package com.calverex.sdk.user.bean;

public class StorageSign {
}
