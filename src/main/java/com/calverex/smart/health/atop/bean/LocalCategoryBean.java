/*
 * Holds a category list, a country list and a version string, exposed both as public fields and
 * through getters and setters that store and return the same references without copying.
 */
package com.calverex.smart.health.atop.bean;

import java.util.List;

public class LocalCategoryBean {

    public List<String> categoryList;
    public List<String> countryList;
    public String version;

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<String> getCountryList() {
        return countryList;
    }

    public String getVersion() {
        return version;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCountryList(List<String> countryList) {
        this.countryList = countryList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // String concatenation prints a null list or version as "null"; the version is wrapped in
        // single quotes.
        return "LocalCategoryBean{" +
                "categoryList=" + categoryList +
                ", countryList=" + countryList +
                ", version='" + version + '\'' +
                '}';
    }
}
