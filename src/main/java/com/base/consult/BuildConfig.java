package com.base.consult;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "contact";
    public static final String PACKAGE_NAME = "be.basecompany.base.mycontact";
    public static final int VERSION_CODE = 1240;
    public static final String VERSION_NAME = "1.2.4";
    public static final String BUILD_TIME = "2014-12-08T11:48Z";
    public static final String BUILD_TYPE = "release";
    public static final String GIT_BRANCH = "develop_2";
    public static final String GIT_REVISION = "043d9cb";
}
