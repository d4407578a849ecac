package com.baidu.navisdk.cmdrequest.commandparser;

public class CommandParser {
}
