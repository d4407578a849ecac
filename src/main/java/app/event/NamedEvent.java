/*
 * Request event that carries a name and a boolean flag; the one-argument constructor passes false
 * for the flag.
 */
package app.event;

public class NamedEvent extends RequestEvent {

	private String name;
	private boolean flag;
	public NamedEvent(String name) {
		this(name, false);
	}

	public String getName() {
		return name;
	}
	
	public NamedEvent(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}
}
