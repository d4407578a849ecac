package com.baidu.mapframework.app.mvc;

/**
 * Base of the app's MVC controllers.
 */
public class BaseController {
}
