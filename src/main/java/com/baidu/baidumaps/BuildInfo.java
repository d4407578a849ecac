/*
 * Enum singleton whose every getter returns the same empty constant.
 */
package com.baidu.baidumaps;

/**
 * Facts about the build of the app. This build records no CI pipeline, revision or OEM data, so
 * those are empty.
 */
public enum BuildInfo {
    INSTANCE;

    private static final String NONE = "";

    public String getGitRevision() {
        return NONE;
    }

    public String getPipelineName() {
        return NONE;
    }

    public String getPipelineBuildNumber() {
        return NONE;
    }

    public String getCompileBranch() {
        return NONE;
    }

    public String getOemInfo() {
        return NONE;
    }
}
