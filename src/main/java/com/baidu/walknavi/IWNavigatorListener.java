package com.baidu.walknavi;

public interface IWNavigatorListener {
}
