package viapoint;

public class ViaPointButtonViewData {
}
