// Stand-in for the account SDK's open-session request.
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

public class GetOpenBdussDTO {
    public String clientId;
    public List<String> targetTplList = new ArrayList<String>();
}
