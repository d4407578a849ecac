package groupnav;

public class GroupNavInfo {
}
