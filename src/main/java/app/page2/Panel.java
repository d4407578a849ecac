/*
 * Named panel linked to its PanelPage; toString reads page.name, so page must be set first.
 */
package app.page2;

public class Panel {

    public String name;
    public PanelPage page;

    public Panel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Panel{" +
                "name='" + name + '\'' +
                ", parentPage=" + page.name +
                '}';
    }
}
