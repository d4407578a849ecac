package event;

public class PageEvent {
}
