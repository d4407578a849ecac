// Stand-in for the account SDK's set-suggested-portrait request.
package com.baidu.sapi2.dto;

public class SetPopularPortraitDTO {
    public String bduss;
    public String series;
    public int num;
}
