package toolboxaction;

import java.util.ArrayList;

public interface ToolboxActionListener {
    ArrayList<String> getMarkList();
}
