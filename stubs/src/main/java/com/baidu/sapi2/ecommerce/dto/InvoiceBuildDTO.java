// Stand-in for the account SDK's invoice page request.
package com.baidu.sapi2.ecommerce.dto;

public class InvoiceBuildDTO {
    public String TYPE;
}
