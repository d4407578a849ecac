package com.baidu.maps.caring;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class for the data binding compiler.
 */
@BindingBuildInfo
public class DataBindingBuildInfo {

}
