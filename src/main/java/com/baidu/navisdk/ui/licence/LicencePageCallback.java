package com.baidu.navisdk.ui.licence;

public interface LicencePageCallback {
}
