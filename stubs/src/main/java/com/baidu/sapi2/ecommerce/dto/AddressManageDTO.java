// Stand-in for the account SDK's address page request.
package com.baidu.sapi2.ecommerce.dto;

public class AddressManageDTO {
    public String type;
    public boolean sweepLightLoading;
}
