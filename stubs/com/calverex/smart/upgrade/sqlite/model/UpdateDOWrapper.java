// Stand-in for the maker's app-upgrade SDK record of an available app update.
package com.calverex.smart.upgrade.sqlite.model;

public class UpdateDOWrapper {
}
