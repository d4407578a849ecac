package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryPostInfo {
}
