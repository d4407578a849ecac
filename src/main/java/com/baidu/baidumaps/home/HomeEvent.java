/*
 * Empty marker event; on receipt HomeMapPresenter re-decides location following from zoom.
 */
package com.baidu.baidumaps.home;

public class HomeEvent {
}
