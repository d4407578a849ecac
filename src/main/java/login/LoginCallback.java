package login;

public interface LoginCallback {
}
