// Stand-in for the account SDK's address entry.
package com.baidu.sapi2.ecommerce.result;

import java.util.List;

public class AddressBean {
    public String id;
    public String pid;
    public String name;
    public String namePyInit;
    public boolean isShowPy;
    public boolean hasLeaf;
    public boolean isNotSelected;
    public boolean isHotSelected;
    public List<AddressBean> hotlists;
}
