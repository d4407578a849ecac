package pagestack;

public class PageStack {
}
