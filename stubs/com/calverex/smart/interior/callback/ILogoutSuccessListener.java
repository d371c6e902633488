// Stand-in for the maker's SDK: told once the user has logged out.
package com.calverex.smart.interior.callback;

public interface ILogoutSuccessListener {
    void logoutSuccess();
}
