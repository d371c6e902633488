// Stand-in for the maker's SDK: told once a user has logged in.
package com.calverex.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}
