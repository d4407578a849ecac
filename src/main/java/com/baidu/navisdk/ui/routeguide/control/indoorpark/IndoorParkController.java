package com.baidu.navisdk.ui.routeguide.control.indoorpark;

public class IndoorParkController {
}
