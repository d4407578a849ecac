/*
 * Holds the string keys of the JSON page description for feedback: field names of a page and its
 * buttons, keys for input hints, and the button type names submit, page, select and radio.
 */
package com.baidu.navisdk.module.navifeedback;

public interface FeedbackConstants {

    public interface PageJsonKeys {
        String PAGE = "page";
        String TITLE = "title";
        String INPUT = "input";
        String TEXT = "text";
        String TYPE = "type";
        String BUTTONS = "buttons";
        String VALUE = "value";
        String STYLE = "style";
        String VIEW_TITLE = "viewtitle";
    }

    public interface InputHintKeys {
        String PLACEHOLDER = "placeholder";
        String INPUT_MODE = "inputmode";
        String ICON = "icon";
    }

    public interface ButtonTypeKeys {
        String SUBMIT = "submit";
        String PAGE = "page";
        String SELECT = "select";
        String RADIO = "radio";
    }
}
