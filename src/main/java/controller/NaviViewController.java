package controller;

public interface NaviViewController {
}
