package activityresult;

/**
 * The page style (status bar look) is to be applied again.
 */
public class PageStyleEvent {
}
