package viewmodule;

public interface ViewModule {
}
