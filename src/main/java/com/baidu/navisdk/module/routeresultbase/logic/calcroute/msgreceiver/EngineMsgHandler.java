package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

public class EngineMsgHandler {
}
