package viapoint;

public class ViaPointHolder {
}
