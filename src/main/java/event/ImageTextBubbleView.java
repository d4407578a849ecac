package event;

/**
 * Posted when the page container draws for the first time.
 */
public class ImageTextBubbleView {
}
